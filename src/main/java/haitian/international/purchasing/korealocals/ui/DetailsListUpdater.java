/*
 * Installs the first page of works. When the fetch returned a list, it replaces the activity's
 * items and attaches a fresh DetailsDateListAdapter to the list view. refreshList is called either
 * way, so a null fetch still ends the refresh.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.adapter.DetailsDateListAdapter;

import java.util.ArrayList;

class DetailsListUpdater implements Runnable {
	final DetailsLoadTask task;
	private final ArrayList itemlist;

	DetailsListUpdater(DetailsLoadTask task, ArrayList itemlist) {
		this.task = task;
		this.itemlist = itemlist;
	}

	@Override
	public void run() {
		if(itemlist != null){
			task.detailsActivity.items = itemlist;
			task.detailsActivity.adapter = new DetailsDateListAdapter(task.detailsActivity,
					task.detailsActivity.items);
			task.detailsActivity.listView.setAdapter(task.detailsActivity.adapter);
		}
		task.detailsActivity.refreshList();
	}
}
