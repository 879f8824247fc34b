package haitian.international.purchasing.korealocals.ui;

class PointsDetailLoadTask implements Runnable {
	final PointsDetailActivity owner;

	PointsDetailLoadTask(PointsDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.submitComment();
		// The result toast runs on handler after submitComment has set submitResult.
		owner.handler.post(new PointsDetailReviewResultToast(this));
	}
}
