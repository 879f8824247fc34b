/*
 * Shows resultMessage in a short toast, reading the field at run time rather than at construction.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PaySelectToastShower implements Runnable {
	final PaySelectActivity owner;

	PaySelectToastShower(PaySelectActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		Toast.makeText(owner, owner.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
