/*
 * Toasts the payment screen's resultMessage as it stands when this runs, not when the object is
 * built.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PaySelectToastRepeat implements Runnable {
	final PaySelectActivity owner;

	PaySelectToastRepeat(PaySelectActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		Toast.makeText(owner, owner.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
