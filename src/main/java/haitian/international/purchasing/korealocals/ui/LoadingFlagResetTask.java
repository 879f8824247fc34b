/*
 * Sets LoadingActivity.backPressed back to false on whatever thread runs this task.
 */
package haitian.international.purchasing.korealocals.ui;

class LoadingFlagResetTask implements Runnable {
	final LoadingActivity activity;

	LoadingFlagResetTask(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.backPressed = false;
	}
}
