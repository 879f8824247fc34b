package haitian.international.purchasing.korealocals.ui;

class WeiboSyncTask implements Runnable {
	final LoadingActivity activity;

	WeiboSyncTask(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadUserInfo();
		LoadingActivity.handler.post(new WeiboSyncDoneTask(this));
	}
}
