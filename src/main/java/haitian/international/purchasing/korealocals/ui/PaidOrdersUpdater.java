/*
 * UI-thread counterpart of LoadPaidOrdersTask for MyOrderActivity's second tab: it appends the
 * fetched orders to items2, binds a new OrderListAdapter over items2 to listTab2 and calls
 * finishRefresh on that list.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.OrderListAdapter;

import java.util.ArrayList;

class PaidOrdersUpdater implements Runnable {

	final LoadPaidOrdersTask owner;

	private final ArrayList orders;

	PaidOrdersUpdater(LoadPaidOrdersTask owner, ArrayList orders) {
		this.owner = owner;
		this.orders = orders;
	}

	@SuppressWarnings("unchecked")
	public void run() {
		// Orders are appended, not replaced, so each run adds to what items2 already holds.
		owner.owner.items2.addAll(orders);
		if (owner.owner.adapter2 != null) {
			owner.owner.adapter2.notifyDataSetChanged();
		}

		owner.owner.adapter2 = new OrderListAdapter(owner.owner, R.layout.order_list_item,
				owner.owner.items2);
		owner.owner.listTab2.setAdapter(owner.owner.adapter2);
		owner.owner.finishRefresh(owner.owner.listTab2);
	}
}
