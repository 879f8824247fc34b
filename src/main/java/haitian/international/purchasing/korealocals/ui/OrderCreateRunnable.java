/*
 * Calls queryLocCount on the current thread, then posts OrderResultNotifier so availableCount is
 * reported on the handler.
 */
package haitian.international.purchasing.korealocals.ui;

class OrderCreateRunnable implements Runnable {

	final RequestActivity activity;
	
	OrderCreateRunnable(RequestActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.queryLocCount();
		activity.handler.post(new OrderResultNotifier(this));
	}
}
