/*
 * The "update now" answer: it closes the prompt and shows the download dialog first, so that
 * dialog is up before downloadTask starts on a new thread.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class SettingsUpdateNowListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	SettingsUpdateNowListener(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.showDownloadDialog();
		new Thread(owner.downloadTask).start();
	}
}
