/*
 * Posted after banners load. It posts LoginSyncTask to the same handler again, so the sync runs
 * after messages already queued.
 */
package haitian.international.purchasing.korealocals.ui;

class LoadingDataDoneTask implements Runnable {
	final LoadingDataTask task;

	LoadingDataDoneTask(LoadingDataTask task) {
		this.task = task;
	}

	public void run() {
		LoadingActivity.handler.post(new LoginSyncTask(this));
	}
}
