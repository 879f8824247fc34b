package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class ListLoadedUpdater implements Runnable {
	final AccusationListLoader owner;
	private final ArrayList list;

	ListLoadedUpdater(AccusationListLoader task, ArrayList list) {
		owner = task;
		this.list = list;
	}

	@Override
	public void run() {
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
		}
		// A failed fetch (null) appends nothing.
		if (list != null) {
			owner.activity.items.addAll(list);
		}
		// The loading dialog is dismissed first, then the adapter is bound again and the loading
		// indicators stop.
		owner.activity.listView.setAdapter(owner.activity.adapter);
		owner.activity.onRefreshComplete();
	}
}
