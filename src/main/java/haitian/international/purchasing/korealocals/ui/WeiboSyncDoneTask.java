package haitian.international.purchasing.korealocals.ui;

class WeiboSyncDoneTask implements Runnable {
	final WeiboSyncTask task;

	WeiboSyncDoneTask(WeiboSyncTask task) {
		this.task = task;
	}

	public void run() {
		task.activity.goToFirstGuide();
	}
}
