/*
 * Background job for ReleaseActivity: it publishes the product, then hands the outcome to
 * ReleasePublishResultHandler on the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

class ReleasePublishTask implements Runnable {
	final ReleaseActivity owner;

	ReleasePublishTask(ReleaseActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.publishProduct();
		// The result handler runs on handler after publishProduct has set productCreated.
		owner.handler.post(new ReleasePublishResultHandler(this));
	}
}
