/*
 * Runs updateUserInfo off the UI thread, then posts UserInfoUpdateDoneTask to LoadingActivity's
 * static handler.
 */
package haitian.international.purchasing.korealocals.ui;

class UserInfoUpdateTask implements Runnable {
	final LoadingActivity activity;

	UserInfoUpdateTask(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.updateUserInfo();
		LoadingActivity.handler.post(new UserInfoUpdateDoneTask(this));
	}
}
