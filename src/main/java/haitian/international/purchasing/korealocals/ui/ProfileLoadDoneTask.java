/*
 * Handler step after the WeChat profile fetch that starts userInfoUpdateTask on a new thread.
 */
package haitian.international.purchasing.korealocals.ui;

class ProfileLoadDoneTask implements Runnable {
	final ProfileLoadTask task;

	ProfileLoadDoneTask(ProfileLoadTask task) {
		this.task = task;
	}

	public void run() {
		new Thread(task.activity.userInfoUpdateTask).start();
	}
}
