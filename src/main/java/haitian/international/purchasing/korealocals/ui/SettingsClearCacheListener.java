package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class SettingsClearCacheListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	SettingsClearCacheListener(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.showDownloadDialog();
		new Thread(owner.downloadTask).start();
	}
}
