/*
 * Mirrors ApplyRunnable for WeChat. With the 'va' extra it posts CertificationSuccessNotifier;
 * otherwise it calls requestWxOrder on the current thread and posts CertificationDoneRunnable to
 * launch payment.
 */
package haitian.international.purchasing.korealocals.ui;

class CertificationCheckRunnable implements Runnable {

	final RequestActivity activity;
	
	CertificationCheckRunnable(RequestActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		if (activity.getIntent().getBooleanExtra("va", false)) {
			activity.handler.post(new CertificationSuccessNotifier(this));
			
		} else {
			activity.requestWxOrder();
			activity.handler.post(new CertificationDoneRunnable(this));
		}
	}
}
