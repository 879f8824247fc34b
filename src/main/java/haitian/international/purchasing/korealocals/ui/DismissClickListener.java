/*
 * Dialog button listener for AppointmentActivity whose only effect is to close the dialog that was
 * clicked.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final AppointmentActivity activity;
	
	DismissClickListener(AppointmentActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
