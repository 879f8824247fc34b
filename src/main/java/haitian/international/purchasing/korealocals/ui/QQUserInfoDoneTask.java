/*
 * Posted to LoadingActivity's handler once the QQ fields are stored. It starts userInfoUpdateTask
 * on a new thread, reaching the activity through the chain of tasks.
 */
package haitian.international.purchasing.korealocals.ui;

class QQUserInfoDoneTask implements Runnable {
	final QQUserInfoThread task;

	QQUserInfoDoneTask(QQUserInfoThread task) {
		this.task = task;
	}

	public void run() {
		// 加载商品数据
		new Thread(task.task.task.task.task.activity.userInfoUpdateTask)
				.start();
	}
}
