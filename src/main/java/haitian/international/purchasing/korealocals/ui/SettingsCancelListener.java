/*
 * Dialog button listener that only dismisses the dialog and changes no settings.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	SettingsCancelListener(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
