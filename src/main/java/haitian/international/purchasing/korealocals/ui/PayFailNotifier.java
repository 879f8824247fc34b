/*
 * Ends a payment attempt on the screen: dismisses any progress dialog, clears the global
 * payInProgress flag, toasts the current resultMessage and finishes the activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model2.AppState;

class PayFailNotifier implements Runnable {
	final PaySelectCacheTask owner;

	PayFailNotifier(PaySelectCacheTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (owner.owner.progressDialog != null) {
			owner.owner.progressDialog.dismiss();
		}
		AppState.payInProgress = false;
		Toast.makeText(owner.owner, owner.owner.resultMessage, Toast.LENGTH_SHORT).show();
		owner.owner.finish();
	}
}
