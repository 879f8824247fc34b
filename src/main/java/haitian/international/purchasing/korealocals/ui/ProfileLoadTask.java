/*
 * Fetches WeChat user info on the calling thread, then posts ProfileLoadDoneTask to
 * LoadingActivity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

class ProfileLoadTask implements Runnable {
	final LoadingActivity activity;

	ProfileLoadTask(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.fetchWeixinUserInfo();
		LoadingActivity.handler.post(new ProfileLoadDoneTask(this));
	}
}
