/*
 * Loads the product list on the calling thread first, then starts bannerLoadTask on a new thread.
 */
package haitian.international.purchasing.korealocals.ui;

class LoadingStartTask implements Runnable {
	final LoadingActivity activity;

	LoadingStartTask(LoadingActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.loadProductList();
		new Thread(activity.bannerLoadTask).start();
	}
}
