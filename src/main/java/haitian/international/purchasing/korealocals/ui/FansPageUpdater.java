/*
 * Dismisses any progress dialog and appends a non-null page of fans to items. It then notifies the
 * adapter, which must already exist, and calls refreshList.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class FansPageUpdater implements Runnable {
	final FansPageTask task;
	private final ArrayList itemlist;

	FansPageUpdater(FansPageTask task, ArrayList itemlist) {
		this.task = task;
		this.itemlist = itemlist;
	}

	@Override
	public void run() {
		if (task.fansActivity.progressDialog != null)
			task.fansActivity.progressDialog.dismiss();

		if (itemlist != null) {
			task.fansActivity.items.addAll(itemlist);
			task.fansActivity.adapter.notifyDataSetChanged();
		}
		task.fansActivity.refreshList();
	}
}
