/*
 * Runs on the handler for the 'va' path: it closes any progress dialog, then starts
 * activity.orderRunnable on a new thread.
 */
package haitian.international.purchasing.korealocals.ui;

class ApplyPaymentRunnable implements Runnable {

	final ApplyRunnable parent;
	
	ApplyPaymentRunnable(ApplyRunnable a) {
		parent = a;
	}

	@Override
	public void run() {
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.dismiss();
		}
		new Thread(parent.activity.orderRunnable).start();
	}
}
