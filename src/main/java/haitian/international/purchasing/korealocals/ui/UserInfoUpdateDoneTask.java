/*
 * Shows loginMessage as a long toast after updateUserInfo. A successful update starts
 * userInfoLoadTask on a new thread; a failed one goes straight to goToFirstGuide.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class UserInfoUpdateDoneTask implements Runnable {
	final UserInfoUpdateTask task;

	UserInfoUpdateDoneTask(UserInfoUpdateTask task) {
		this.task = task;
	}

	public void run() {
		Toast.makeText(task.activity, task.activity.loginMessage,
				Toast.LENGTH_LONG).show();
		if (task.activity.updateSuccess)
			new Thread(task.activity.userInfoLoadTask).start();
		else
			task.activity.goToFirstGuide();
	}
}
