/*
 * Checks the stored WeChat token on the calling thread, then posts ConfigLoadDoneTask to
 * LoadingActivity's static handler.
 */
package haitian.international.purchasing.korealocals.ui;

class ConfigLoadTask implements Runnable {
	final LoadingActivity activity;

	ConfigLoadTask(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.checkWeixinToken();
		LoadingActivity.handler.post(new ConfigLoadDoneTask(this));
	}
}
