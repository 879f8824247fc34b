/*
 * Runs after the WeChat token refresh. A wxErrCode of "0" goes on to the WeChat user-info fetch.
 * Any other value warns the user and falls back to the plain user-info load.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class TokenRefreshDoneTask implements Runnable {
	final TokenRefreshTask task;

	TokenRefreshDoneTask(TokenRefreshTask task) {
		this.task = task;
	}

	public void run() {
		if (!"0".equals(task.activity.wxErrCode)) {
			Toast.makeText(task.activity, "授权token已不可用,将无法同步您的微信信息,但仍可登录,可通过重新授权解决",
					Toast.LENGTH_SHORT).show();
			new Thread(task.activity.userInfoLoadTask).start();
		} else {
			new Thread(task.activity.weixinUserInfoTask).start();
		}
	}
}
