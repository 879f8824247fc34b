/*
 * Uploads every entry of picData in order on a worker thread, then always posts
 * PublishResultNotifier.
 */
package haitian.international.purchasing.korealocals.ui;

class ImageUploadRunnable implements Runnable {

	final ReleaseActivity activity;
	
	ImageUploadRunnable(ReleaseActivity owner) {
		activity = owner;
	}

	@Override
	public void run() {
		int i = 0;
		while (i < activity.picData.size()) {
			try {
				activity.uploadPic((String) activity.picData.get(i), i);
				i++;
			} catch (Exception e) {
				e.printStackTrace();
				activity.handler.post(new UploadFailureNotifier(this, i));
				i++;
			}
		}
		
		activity.handler.post(new PublishResultNotifier(this));
	}
}
