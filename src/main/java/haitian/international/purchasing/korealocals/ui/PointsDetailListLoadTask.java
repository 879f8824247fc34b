/*
 * Calls loadComments(1), then posts PointsDetailAdapterUpdater to the handler so the list is bound
 * after loading.
 */
package haitian.international.purchasing.korealocals.ui;

class PointsDetailListLoadTask implements Runnable {
	final PointsDetailActivity owner;

	PointsDetailListLoadTask(PointsDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.loadComments(1);
		owner.handler.post(new PointsDetailAdapterUpdater(this));
	}
}
