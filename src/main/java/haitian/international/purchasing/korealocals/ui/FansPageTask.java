/*
 * Fetches the fans page named by the activity's page field through fetchFans and hands it to a
 * FansPageUpdater on the handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class FansPageTask implements Runnable {
	final FansActivity fansActivity;

	FansPageTask(FansActivity fansActivity) {
		this.fansActivity = fansActivity;
	}

	@Override
	public void run() {

		ArrayList itemlist = fansActivity.fetchFans(fansActivity.page);

		fansActivity.handler.post(new FansPageUpdater(this, itemlist));
	}
}
