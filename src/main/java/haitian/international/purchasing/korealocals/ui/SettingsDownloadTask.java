/*
 * Downloads the APK at owner.apkUrl into the root of external storage, on a worker thread. An
 * IOException or RuntimeException is caught and reported to progressHandler as a message with what
 * -1 and an "error" string in its data.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Environment;
import android.os.Message;

import java.io.IOException;

class SettingsDownloadTask implements Runnable {
	final SettingsActivity owner;

	SettingsDownloadTask(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		try {
			owner.downloadApk(owner.apkUrl, Environment
					.getExternalStorageDirectory().getPath());
		} catch (IOException | RuntimeException e) { // 下载失败时关闭进度框并提示
			e.printStackTrace();
			Message msg = owner.progressHandler.obtainMessage(-1);
			msg.getData().putString("error", "下载失败");
			owner.progressHandler.sendMessage(msg);
		}
	}
}
