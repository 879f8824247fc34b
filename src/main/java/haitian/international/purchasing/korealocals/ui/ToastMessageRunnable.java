/*
 * Shows activity.resultMessage in a short toast, reading the field when the handler runs this.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable {

	final RequestActivity activity;
	
	ToastMessageRunnable(RequestActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		Toast.makeText(activity, activity.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
