package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class SettingsClearListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	SettingsClearListener(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.setClickListeners();
		dialog.dismiss();
	}
}
