package haitian.international.purchasing.korealocals.ui;

class ReleaseLoadTask implements Runnable {
	final ReleaseActivity owner;

	ReleaseLoadTask(ReleaseActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.publishProduct();
		// The result handler runs on handler after publishProduct has set productCreated.
		owner.handler.post(new ReleasePublishResultHandler(this));
	}
}
