/*
 * Fetches page 1 of fans through fetchFans and posts the list to a FansRefreshUpdater on the fans
 * activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class FansRefreshTask implements Runnable {
	final FansActivity fansActivity;

	FansRefreshTask(FansActivity fansActivity) {
		this.fansActivity = fansActivity;
	}

	@Override
	public void run() {
		ArrayList friendslist = fansActivity.fetchFans(1);
		fansActivity.handler.post(new FansRefreshUpdater(this, friendslist));
	}
}
