/*
 * Second step of publishing a video. Once VideoUploadRunnable finishes, a successful upload starts
 * activity.uploadPicsTask on a new thread; otherwise a failure toast ends the flow.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class VideoUploadDoneNotifier implements Runnable {

	final VideoUploadRunnable task;
	
	VideoUploadDoneNotifier(VideoUploadRunnable t) {
		task = t;
	}

	@Override
	public void run() {
		if (task.activity.progressDialog != null) {
            task.activity.progressDialog.dismiss();
        }
		if (task.activity.videoUploaded) {
			new Thread(task.activity.uploadPicsTask).start();
		} else {
			Toast.makeText(task.activity, "发布失败", Toast.LENGTH_SHORT).show();
		}
	}
}
