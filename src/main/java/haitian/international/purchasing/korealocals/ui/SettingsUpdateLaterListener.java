/*
 * The update dialog's "later" answer: it wires SettingsActivity's click listeners again, then
 * closes the dialog.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class SettingsUpdateLaterListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	SettingsUpdateLaterListener(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.setClickListeners();
		dialog.dismiss();
	}
}
