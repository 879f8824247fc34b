/*
 * Appends a later page to kfcList and refreshes the existing adapter in place. This relies on the
 * first-page update having created both.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class SearchKoreaMoreUpdate implements Runnable {
	final SearchKoreaMoreFetchTask owner;
	private final ArrayList items;

	SearchKoreaMoreUpdate(SearchKoreaMoreFetchTask owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		if (items != null) {
			owner.owner.kfcList.addAll(items);
			owner.owner.adapter.notifyDataSetChanged();
		}
		// Runs whether or not the page loaded.
		owner.owner.onLoadFinished();
	}
}
