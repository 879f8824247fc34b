/*
 * Posted by VideoUploadRunnable when the video file is gone, before any upload starts; it only
 * shows a toast.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class VideoMissingNotifier implements Runnable {

	final VideoUploadRunnable task;
	
	VideoMissingNotifier(VideoUploadRunnable t) {
		task = t;
	}

	@Override
	public void run() {
		Toast.makeText(task.activity, "视频文件丢失", Toast.LENGTH_SHORT).show();
	}
}
