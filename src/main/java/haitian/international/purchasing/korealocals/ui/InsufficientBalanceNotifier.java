/*
 * Posted to the handler to tell the user, by toast, that the balance cannot cover the payment.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class InsufficientBalanceNotifier implements Runnable {

	final RequestActivity activity;
	
	InsufficientBalanceNotifier(RequestActivity owner) {
		activity = owner;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "您的余额不足，请先充值或使用其它方式", Toast.LENGTH_SHORT).show();
	}
}
