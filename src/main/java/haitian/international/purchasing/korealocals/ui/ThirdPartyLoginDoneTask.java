/*
 * UI-thread end of ThirdPartyLoginTask. On signedIn it toasts, opens LoadingActivity and finishes
 * the sign-in activity. Otherwise it only toasts, so the user stays where they are.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.widget.Toast;

class ThirdPartyLoginDoneTask implements Runnable {
	final ThirdPartyLoginTask task;

	ThirdPartyLoginDoneTask(ThirdPartyLoginTask task) {
		this.task = task;
	}

	public void run() {
		if (task.signedIn) {
			Toast.makeText(task.activity, "授权登录成功", Toast.LENGTH_SHORT).show();
			task.activity.startActivity(new Intent(task.activity, LoadingActivity.class));
			task.activity.finish();
		} else {
			Toast.makeText(task.activity, "授权登录遇到异常", Toast.LENGTH_SHORT).show();
		}
	}
}
