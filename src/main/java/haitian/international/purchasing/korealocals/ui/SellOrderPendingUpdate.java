/*
 * Runs on SellOrderActivity's uiHandler after a fetch. It appends the fetched rows to items2 and
 * notifies any existing adapter. It then binds a new OrderAdapter over items2 to listView2 and
 * ends that list's refresh state.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.OrderAdapter;

import java.util.ArrayList;

class SellOrderPendingUpdate implements Runnable {
	final SellOrderFetchPendingTask owner;
	private final ArrayList items;

	SellOrderPendingUpdate(SellOrderFetchPendingTask owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		owner.owner.items2.addAll(items);
		if (owner.owner.adapter2 != null)
			owner.owner.adapter2.notifyDataSetChanged();
		owner.owner.adapter2 = new OrderAdapter(owner.owner,
				R.layout.order_list_item, owner.owner.items2);
		owner.owner.listView2.setAdapter(owner.owner.adapter2);
		owner.owner.finishRefresh(owner.owner.listView2);
	}
}
