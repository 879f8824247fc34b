package haitian.international.purchasing.korealocals.ui;

class ListLoadedUpdater implements Runnable {
	final AccusationListLoader owner;

	ListLoadedUpdater(AccusationListLoader task) {
		owner = task;
	}

	@Override
	public void run() {
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
		}
		// The loading dialog is dismissed first, then the adapter is bound and the list refreshed.
		owner.activity.listView.setAdapter(owner.activity.adapter);
		owner.activity.onRefresh(owner.activity.listView);
	}
}
