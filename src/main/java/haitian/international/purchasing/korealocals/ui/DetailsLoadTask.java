/*
 * Fetches page 1 of works through the details activity and posts the result, possibly null, to a
 * DetailsListUpdater on the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class DetailsLoadTask implements Runnable {
	final DetailsActivity detailsActivity;

	DetailsLoadTask(DetailsActivity detailsActivity) {
		this.detailsActivity = detailsActivity;
	}
	
	@Override
	public void run() {

		ArrayList itemlist = detailsActivity.fetchWorks(1);

		detailsActivity.handler.post(new DetailsListUpdater(this, itemlist));
	}
}
