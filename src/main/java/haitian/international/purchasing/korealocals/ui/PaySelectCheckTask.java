package haitian.international.purchasing.korealocals.ui;

class PaySelectCheckTask implements Runnable {
	final PaySelectActivity owner;

	PaySelectCheckTask(PaySelectActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.confirmPayment();
		// The follow-up posted to mainHandler dismisses the dialog and closes the activity.
		owner.mainHandler.post(new PaySelectCheckResult(this));
	}
}
