/*
 * Posted once loadUserInfo has returned; it moves LoadingActivity on to goToFirstGuide.
 */
package haitian.international.purchasing.korealocals.ui;

class UserInfoLoadDoneTask implements Runnable {
	final UserInfoLoadTask task;

	UserInfoLoadDoneTask(UserInfoLoadTask task) {
		this.task = task;
	}

	public void run() {
		task.activity.goToFirstGuide();
	}
}
