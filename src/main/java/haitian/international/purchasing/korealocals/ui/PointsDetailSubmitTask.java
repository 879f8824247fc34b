/*
 * Runs PointsDetailActivity.submitComment on the calling thread, then queues
 * PointsDetailReviewResultToast on the activity's handler to show the outcome.
 */
package haitian.international.purchasing.korealocals.ui;

class PointsDetailSubmitTask implements Runnable {
	final PointsDetailActivity owner;

	PointsDetailSubmitTask(PointsDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.submitComment();
		// The result toast runs on handler after submitComment has set submitResult.
		owner.handler.post(new PointsDetailReviewResultToast(this));
	}
}
