/*
 * Requests the current fans page through fetchFans twice. Only the second result is posted to a
 * FansReloadUpdater on the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class FansReloadTask implements Runnable {
	final FansActivity fansActivity;

	FansReloadTask(FansActivity fansActivity) {
		this.fansActivity = fansActivity;
	}

	@Override
	public void run() {

		fansActivity.fetchFans(fansActivity.page);

		ArrayList itemlist = fansActivity.fetchFans(fansActivity.page);

		fansActivity.handler.post(new FansReloadUpdater(this, itemlist));
	}
}
