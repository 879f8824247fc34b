/*
 * Runs on the UI thread after LoadAllOrdersTask has fetched orders, appends them to
 * MyOrderActivity's first-tab items, binds a new OrderListAdapter over them to listTab1 and calls
 * finishRefresh on that list.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.OrderListAdapter;

import java.util.ArrayList;

class AllOrdersUpdater implements Runnable {

	final LoadAllOrdersTask owner;

	/**
	 * Orders fetched on a background thread; the raw type is why the addAll below is unchecked.
	 */
	private final ArrayList list;

	AllOrdersUpdater(LoadAllOrdersTask owner, ArrayList orders) {
		this.owner = owner;
		this.list = orders;
	}

	@SuppressWarnings("unchecked")
	public void run() {
		// Orders are appended, not replaced, so each run adds to what items1 already holds.
		owner.owner.items1.addAll(list);
		if (owner.owner.adapter1 != null) {
			owner.owner.adapter1.notifyDataSetChanged();
		}

		owner.owner.adapter1 = new OrderListAdapter(owner.owner, R.layout.order_list_item,
				owner.owner.items1);
		owner.owner.listTab1.setAdapter(owner.owner.adapter1);
		owner.owner.finishRefresh(owner.owner.listTab1);
	}
}
