/*
 * Tells the user which picture failed to upload, and closes any progress dialog first.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class UploadFailureNotifier implements Runnable {

	final ImageUploadRunnable runner;
	private final int index;
	
	UploadFailureNotifier(ImageUploadRunnable r, int i) {
		runner = r;
		index = i;
	}

	@Override
	public void run() {
		if (runner.activity.progressDialog != null) {
    		runner.activity.progressDialog.dismiss();
    	}
    	// index is zero-based, so the first picture (index 0) is reported as number 1.
    	Toast.makeText(runner.activity, "第" + (index + 1) + "张图片上传出现问题", Toast.LENGTH_SHORT).show();
	}
}
