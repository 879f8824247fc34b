/*
 * Worker-thread body for PointsDetailActivity's load-more: calls loadComments with owner.page,
 * then posts PointsDetailAdapterRefresher to the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

class PointsDetailLoadMoreTask implements Runnable {
	final PointsDetailActivity owner;

	PointsDetailLoadMoreTask(PointsDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		// Loads the current page into comments; the existing adapter is then notified.
		owner.loadComments(owner.page);
		owner.handler.post(new PointsDetailAdapterRefresher(this));
	}
}
