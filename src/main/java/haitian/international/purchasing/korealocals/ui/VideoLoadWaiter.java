/*
 * Waits on a worker thread for the activity's surface, then posts VideoThumbnailTask.
 */
package haitian.international.purchasing.korealocals.ui;

class VideoLoadWaiter implements Runnable {

	final ReleaseActivity activity;
	boolean finished;
	
	VideoLoadWaiter(ReleaseActivity a) {
		activity = a;
		// It starts true and becomes false only on timeout.
		finished = true;
	}

	@Override
	public void run() {
		int i = 0;
		while(!activity.surfaceReady) {
			try {
				Thread.sleep(100);
				i++;
				// Polls every 100 ms and gives up after 101 completed sleeps, about 10 seconds; an
				// interrupted sleep does not count.
				if (i > 100) {
					finished = false;
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.handler.post(new VideoThumbnailTask(this));
	}
}
