/*
 * When any dialog button is clicked, writes the owner's DatePicker date onto its date button as
 * year年month月day日, adding 1 to the zero-based month.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class AppointmentDatePickListener implements DialogInterface.OnClickListener {
	final AppointmentActivity owner;

	AppointmentDatePickListener(AppointmentActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dateButton.setText(owner.datePicker.getYear() + "年" + (owner.datePicker.getMonth() + 1) + "月" + owner.datePicker.getDayOfMonth() + "日");
	}
}
