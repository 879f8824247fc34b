/*
 * Loads page 1 on the running thread and posts the rows to the activity's handler as a
 * SearchKoreaFirstPageUpdate.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class SearchKoreaFetchTask implements Runnable {
	final SearchKoreaFCActivity owner;

	SearchKoreaFetchTask(SearchKoreaFCActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		ArrayList rows = owner.loadPage(1);
		owner.handler.post(new SearchKoreaFirstPageUpdate(this, rows));
	}
}
