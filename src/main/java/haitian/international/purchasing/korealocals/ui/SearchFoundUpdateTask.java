/*
 * Runs on the handler after a search fetch and installs the fetched list into the activity. It
 * builds a new FoundsAdapter over that list and binds it to searchListView.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.adapter.FoundsAdapter;

import java.util.ArrayList;

class SearchFoundUpdateTask implements Runnable {
	final SearchFoundFetchTask owner;
	private final ArrayList items;

	SearchFoundUpdateTask(SearchFoundFetchTask owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		// A null result leaves the previous list and adapter on screen untouched.
		if (items != null) {
			owner.owner.resultList = items;
			owner.owner.adapter = new FoundsAdapter(
					owner.owner, owner.owner.resultList);
			owner.owner.searchListView.setAdapter(owner.owner.adapter);
		}
	}
}
