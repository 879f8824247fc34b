package haitian.international.purchasing.korealocals.ui;

class PointsDetailAdapterRefresher implements Runnable {
	final PointsDetailReloadTask owner;

	PointsDetailAdapterRefresher(PointsDetailReloadTask task) {
		owner = task;
	}

	@Override
	public void run() {
		// Requires the adapter already built by PointsDetailAdapterUpdater; this only notifies it.
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.finishLoading();
	}
}
