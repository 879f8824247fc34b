/*
 * Runs on SellOrderActivity's uiHandler after a fetch. It appends the fetched rows to items3 and
 * notifies any existing adapter. It then binds a new OrderAdapter over items3 to listView3 and
 * ends that list's refresh state.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.OrderAdapter;

import java.util.ArrayList;

class SellOrderCompletedUpdate implements Runnable {
	final SellOrderFetchCompletedTask owner;
	private final ArrayList items;

	SellOrderCompletedUpdate(SellOrderFetchCompletedTask owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		owner.owner.items3.addAll(items);
		if (owner.owner.adapter3 != null)
			owner.owner.adapter3.notifyDataSetChanged();
		owner.owner.adapter3 = new OrderAdapter(owner.owner,
				R.layout.order_list_item, owner.owner.items3);
		owner.owner.listView3.setAdapter(owner.owner.adapter3);
		owner.owner.finishRefresh(owner.owner.listView3);
	}
}
