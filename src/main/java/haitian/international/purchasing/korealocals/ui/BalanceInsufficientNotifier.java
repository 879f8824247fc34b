/*
 * Stores the insufficient-balance message in the payment screen's resultMessage, so later readers
 * of that field see it, then shows it as a short toast.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class BalanceInsufficientNotifier implements Runnable {
	final PaySelectActivity owner;

	BalanceInsufficientNotifier(PaySelectActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.resultMessage = "您的余额不足，请先充值或使用其它方式";
		Toast.makeText(owner, owner.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
