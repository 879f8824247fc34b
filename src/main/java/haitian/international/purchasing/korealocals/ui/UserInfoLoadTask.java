/*
 * Runs loadUserInfo on a worker thread, then posts UserInfoLoadDoneTask to LoadingActivity's
 * static handler.
 */
package haitian.international.purchasing.korealocals.ui;

class UserInfoLoadTask implements Runnable {
	final LoadingActivity activity;

	UserInfoLoadTask(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadUserInfo();
		LoadingActivity.handler.post(new UserInfoLoadDoneTask(this));
	}
}
