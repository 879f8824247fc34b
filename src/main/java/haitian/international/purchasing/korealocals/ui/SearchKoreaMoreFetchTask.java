/*
 * Loads the page held in the activity's page field, which this task only reads. It posts the rows
 * as a SearchKoreaMoreUpdate.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class SearchKoreaMoreFetchTask implements Runnable {
	final SearchKoreaFCActivity owner;

	SearchKoreaMoreFetchTask(SearchKoreaFCActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		ArrayList rows = owner.loadPage(owner.page);
		owner.handler.post(new SearchKoreaMoreUpdate(this, rows));
	}
}
