/*
 * Loads banners on the calling thread, then posts LoadingDataDoneTask to LoadingActivity's
 * handler, which leads on to login sync.
 */
package haitian.international.purchasing.korealocals.ui;

class LoadingDataTask implements Runnable {
	final LoadingActivity activity;

	LoadingDataTask(LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadBanners();

		LoadingActivity.handler.post(new LoadingDataDoneTask(this));
	}
}
