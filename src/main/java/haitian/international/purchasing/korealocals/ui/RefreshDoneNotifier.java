/*
 * Runs after confirmPayment: it closes any progress dialog, clears the shared
 * AppState.paymentPending flag whatever the outcome, and toasts resultMessage.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model2.AppState;

class RefreshDoneNotifier implements Runnable {

	final RefreshRunnable parent;
	
	RefreshDoneNotifier(RefreshRunnable r) {
		parent = r;
	}

	@Override
	public void run() {
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.dismiss();
		}
		
		AppState.paymentPending = false;
		
		Toast.makeText(parent.activity, parent.activity.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
