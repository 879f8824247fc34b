/*
 * Fetches the page of works named by the activity's page field and posts the result to a
 * DetailsMoreUpdater on the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class DetailsMoreTask implements Runnable {
	final DetailsActivity detailsActivity;

	DetailsMoreTask(DetailsActivity detailsActivity) {
		this.detailsActivity = detailsActivity;
	}

	@Override
	public void run() {

		ArrayList itemlist = detailsActivity.fetchWorks(detailsActivity.page);

		detailsActivity.handler.post(new DetailsMoreUpdater(this, itemlist));
	}
}
