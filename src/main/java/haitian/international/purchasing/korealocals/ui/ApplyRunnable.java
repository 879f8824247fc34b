/*
 * Chooses the apply path from the intent's 'va' flag. It either skips order creation, or runs
 * createOrder on the calling thread before handing the result to the handler.
 */
package haitian.international.purchasing.korealocals.ui;

class ApplyRunnable implements Runnable {

	final RequestActivity activity;
	
	ApplyRunnable(RequestActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		
		if (activity.getIntent().getBooleanExtra("va", false)) {
			activity.handler.post(new ApplyPaymentRunnable(this));
			
		} else {	
			activity.createOrder();
			activity.handler.post(new ApplyResultRunnable(this));
		}
	}

}
