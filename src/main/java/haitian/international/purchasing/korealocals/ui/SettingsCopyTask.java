package haitian.international.purchasing.korealocals.ui;

import android.os.Environment;

import java.io.IOException;

class SettingsCopyTask implements Runnable {
	final SettingsActivity owner;

	SettingsCopyTask(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		try {
			owner.downloadApk(owner.apkUrl, Environment
					.getExternalStorageDirectory().getPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
