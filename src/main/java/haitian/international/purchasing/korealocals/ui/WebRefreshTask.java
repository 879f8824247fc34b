/*
 * Calls fetchContent, then posts a WebContentUpdater to the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

class WebRefreshTask implements Runnable {
	final WebActivity owner;

	WebRefreshTask(WebActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.fetchContent();
		owner.handler.post(new WebContentUpdater(this));
	}
}
