/*
 * Appends a further page of works to the existing items and notifies the adapter.
 * DetailsListUpdater must have set both first. refreshList runs even when the fetch returned null.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class DetailsMoreUpdater implements Runnable {
	final DetailsMoreTask task;
	private final ArrayList itemlist;

	DetailsMoreUpdater(DetailsMoreTask task, ArrayList itemlist) {
		this.task = task;
		this.itemlist = itemlist;
	}

	@Override
	public void run() {
		
		if(itemlist != null){
			task.detailsActivity.items.addAll(itemlist);
			task.detailsActivity.adapter.notifyDataSetChanged();
		}
		
		task.detailsActivity.refreshList();
	}
}
