package haitian.international.purchasing.korealocals.ui;

class PaymentConfirmRunnable implements Runnable {

	final RequestActivity activity;
	
	PaymentConfirmRunnable(RequestActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.confirmPayment();
		activity.handler.post(new PaymentConfirmNotifier(this));
	}
}
