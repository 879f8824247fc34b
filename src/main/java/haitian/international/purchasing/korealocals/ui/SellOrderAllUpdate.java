/*
 * Runs on the UI handler with the full order list from SellOrderFetchAllTask. It refills items1,
 * binds a new OrderAdapter over the same list to listView1, and ends that list's refresh.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.OrderAdapter;

import java.util.ArrayList;

class SellOrderAllUpdate implements Runnable {
	final SellOrderFetchAllTask owner;
	private final ArrayList items;

	SellOrderAllUpdate(SellOrderFetchAllTask owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		owner.owner.items1.clear(); // each load brings the whole list: a refresh during the first load adds no second copy
		owner.owner.items1.addAll(items);
		// Refreshes the adapter from an earlier load before it is replaced below; on the first
		// load adapter1 is still null.
		if (owner.owner.adapter1 != null)
			owner.owner.adapter1.notifyDataSetChanged();
		owner.owner.adapter1 = new OrderAdapter(owner.owner,
				R.layout.order_list_item, owner.owner.items1);
		owner.owner.listView1.setAdapter(owner.owner.adapter1);
		owner.owner.finishRefresh(owner.owner.listView1);
	}
}
