/*
 * Applies the first page of results to the activity. The page replaces kfcList, and a new
 * FeedAdapter using the koreafc_list_item layout is bound to listView.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FeedAdapter;

import java.util.ArrayList;

class SearchKoreaFirstPageUpdate implements Runnable {
	final SearchKoreaFetchTask owner;
	private final ArrayList items;

	SearchKoreaFirstPageUpdate(SearchKoreaFetchTask owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		if (items != null) {
			owner.owner.kfcList = items;
			owner.owner.adapter = new FeedAdapter(
					owner.owner, R.layout.koreafc_list_item, owner.owner.kfcList);
			owner.owner.listView.setAdapter(owner.owner.adapter);
		}
		// Called even when items is null, so the loading state ends on a failed fetch too.
		owner.owner.onLoadFinished();
	}
}
