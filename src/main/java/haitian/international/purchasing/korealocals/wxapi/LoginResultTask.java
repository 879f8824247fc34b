/*
 * Runs on the handler's thread once the login request ends: shows a toast chosen by loginStatus,
 * then moves on to the next screen.
 */
package haitian.international.purchasing.korealocals.wxapi;

import android.widget.Toast;

class LoginResultTask implements Runnable {

	final UserLoginTask loginTask;

	LoginResultTask(UserLoginTask loginTask) {
		this.loginTask = loginTask;
	}

	public void run() {
		// Only status "1" shows the stored result message; "0" or null show a fixed error text
		// instead.
		if ("1".equals(loginTask.activity.loginStatus)) {
			Toast.makeText(loginTask.activity, loginTask.activity.resultMessage,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(loginTask.activity, "授权登录遇到异常",
				Toast.LENGTH_SHORT).show();
		}
		loginTask.activity.openNextScreen();
	}
}
