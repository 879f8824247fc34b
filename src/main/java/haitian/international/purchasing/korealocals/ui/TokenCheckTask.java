package haitian.international.purchasing.korealocals.ui;

class TokenCheckTask implements Runnable {
	final LoadingActivity activity;

	TokenCheckTask(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.updateUserInfo();
		LoadingActivity.handler.post(new TokenCheckDoneTask(this));
	}
}
