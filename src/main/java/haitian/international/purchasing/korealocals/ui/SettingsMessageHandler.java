/*
 * Drives the update download progress dialog from messages. -1 shows the Bundle's "error" text as
 * a toast, 0 and 1 update the percentage, and 2 installs the file fileName from the external
 * storage root.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SettingsMessageHandler extends Handler {
	final SettingsActivity owner;

	SettingsMessageHandler(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case -1:
				owner.progressDialog.dismiss();
				Bundle data = msg.getData();
				String error = data.getString("error");
				Toast.makeText(owner, error, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				owner.progressDialog.setMax(100);
				// Integer arithmetic truncates: 1023 of 2048 bytes gives 102300 / 2048 = 49.
				owner.downloadPercent = owner.downloadedBytes * 100 / owner.totalBytes;
				owner.progressDialog.setProgress(owner.downloadPercent);
				break;
			case 1:
				owner.downloadPercent = owner.downloadedBytes * 100 / owner.totalBytes;
				owner.progressDialog.setProgress(owner.downloadPercent);
				break;
			case 2:
				owner.progressDialog.dismiss();
				owner.installApk(Environment.getExternalStorageDirectory().getPath()
						+ "/" + owner.fileName);
				break;
			}
		}
		// Every message, including unknown what values, is also passed to the base Handler.
		super.handleMessage(msg);
	}

}
