/*
 * Refreshes the WeChat token on the calling thread, then posts TokenRefreshDoneTask to
 * LoadingActivity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

class TokenRefreshTask implements Runnable {
	final LoadingActivity activity;

	TokenRefreshTask(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.refreshWeixinToken();
		LoadingActivity.handler.post(new TokenRefreshDoneTask(this));
	}
}
