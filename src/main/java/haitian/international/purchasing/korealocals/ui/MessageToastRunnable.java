/*
 * Toasts activity.resultMessage as it stands when the handler runs this, not when it was posted.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class MessageToastRunnable implements Runnable {

	final RequestActivity activity;
	
	MessageToastRunnable(RequestActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		Toast.makeText(activity,
		activity.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
