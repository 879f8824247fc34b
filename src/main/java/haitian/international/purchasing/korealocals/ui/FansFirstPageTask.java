/*
 * Fetches the first page of the user's fans through fetchMyFans and posts the list to a
 * FansFirstPageUpdater on the fans activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class FansFirstPageTask implements Runnable {
	
	final FansActivity fansActivity;
	FansFirstPageTask(FansActivity fansActivity) {
		this.fansActivity = fansActivity;
	}
	
	@Override
	public void run() {
		ArrayList friendslist = fansActivity
				.fetchMyFans(1);
		fansActivity.handler
				.post(new FansFirstPageUpdater(this, friendslist));
	}
}
