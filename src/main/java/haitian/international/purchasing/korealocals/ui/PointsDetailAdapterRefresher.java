package haitian.international.purchasing.korealocals.ui;

class PointsDetailAdapterRefresher implements Runnable {
	final PointsDetailLoadMoreTask owner;

	PointsDetailAdapterRefresher(PointsDetailLoadMoreTask task) {
		owner = task;
	}

	@Override
	public void run() {
		// Notifies the adapter PointsDetailAdapterUpdater builds; none yet if the first page has not come.
		if (owner.owner.adapter != null)
			owner.owner.adapter.notifyDataSetChanged();
		owner.owner.finishLoading();
	}
}
