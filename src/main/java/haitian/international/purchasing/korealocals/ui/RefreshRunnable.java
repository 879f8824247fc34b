/*
 * Calls confirmPayment on the current thread, then posts RefreshDoneNotifier to finish up on the
 * handler.
 */
package haitian.international.purchasing.korealocals.ui;

class RefreshRunnable implements Runnable {

	final RequestActivity activity;
	
	RefreshRunnable(RequestActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.confirmPayment();
		activity.handler.post(new RefreshDoneNotifier(this));
	}
}
