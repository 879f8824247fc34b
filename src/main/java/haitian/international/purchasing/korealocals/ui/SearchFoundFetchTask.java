/*
 * Calls fetchResults on the running thread and hands the list to the activity's static handler
 * inside a SearchFoundUpdateTask.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class SearchFoundFetchTask implements Runnable {
	final SearchFoundActivity owner;

	SearchFoundFetchTask(SearchFoundActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		ArrayList founds = owner.fetchResults();
		SearchFoundActivity.handler.post(new SearchFoundUpdateTask(this, founds));
	}
}
