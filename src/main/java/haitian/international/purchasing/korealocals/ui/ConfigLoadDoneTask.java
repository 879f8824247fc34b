/*
 * Runs on LoadingActivity's handler after the WeChat token check. Any wxErrCode other than "0",
 * null included, starts the token refresh thread, and "0" starts the user-info fetch.
 */
package haitian.international.purchasing.korealocals.ui;

class ConfigLoadDoneTask implements Runnable {
	final ConfigLoadTask task;

	ConfigLoadDoneTask(ConfigLoadTask task) {
		this.task = task;
	}

	public void run() {
		// 微信 AccessToken过期，需要刷新
		if (!"0".equals(task.activity.wxErrCode)) {
			new Thread(task.activity.tokenRefreshTask).start();
		} else {
			new Thread(task.activity.weixinUserInfoTask).start();
		}
	}
}
