/*
 * Dismisses the clicked dialog for any button index, leaving the profile screen and its fields
 * untouched.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class PersonInfoDismissListener implements DialogInterface.OnClickListener {
	final PersonInfoActivity owner;

	PersonInfoDismissListener(PersonInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
