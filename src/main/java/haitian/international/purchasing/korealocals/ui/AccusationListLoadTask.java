/*
 * Fetches page 1 of accusations on the calling thread, then posts an AccusationFirstPageUpdater
 * carrying that list to the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class AccusationListLoadTask implements Runnable {
	final AccusationListActivity activity;

	AccusationListLoadTask(AccusationListActivity activity) {

		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList items = activity.fetchAccusations(1);
		activity.handler.post(new AccusationFirstPageUpdater(this, items));
	}
}
