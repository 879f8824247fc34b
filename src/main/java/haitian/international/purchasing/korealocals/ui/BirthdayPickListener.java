/*
 * On any dialog button click, copies the owner's DatePicker date into its date text as
 * year年month月day日; getMonth is zero-based, hence the + 1.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class BirthdayPickListener implements DialogInterface.OnClickListener {
	final PersonInfoActivity owner;

	BirthdayPickListener(PersonInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dateText.setText(owner.datePicker.getYear() + "年" + (owner.datePicker.getMonth() + 1) + "月" + owner.datePicker.getDayOfMonth() + "日");
	}
}
