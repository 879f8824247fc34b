/*
 * Runs on progressHandler after a version check. It compares remoteVersion with the installed
 * version, then shows a dialog asking whether to update or a toast saying the app is already up to
 * date.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class SettingsUpdateDialogTask implements Runnable {
	final SettingsCheckUpdateTask owner;

	SettingsUpdateDialogTask(SettingsCheckUpdateTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.owner.isNewerVersion(
				owner.owner.remoteVersion)) {
			// show update dialog box
			owner.owner.showUpdateDialog(owner.owner,
							"您当前的在韩当地人版本不是最新的,请问您要更新吗?");
		} else {
			// no need to update
			Toast.makeText(owner.owner, "已经是最新版本，无需更新",
					Toast.LENGTH_SHORT).show();
		}
	}
}
