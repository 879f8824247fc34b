/*
 * Calls submitRefund on the current thread, then posts RefundResultRunnable so the result is shown
 * on the handler.
 */
package haitian.international.purchasing.korealocals.ui;

class RefundRunnable implements Runnable {

	final RequestRefundActivity activity;
	
	RefundRunnable(RequestRefundActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.submitRefund();
		activity.handler.post(new RefundResultRunnable(this));
	}
}
