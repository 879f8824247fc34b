/*
 * Calls reportPaySuccess on the current thread, then posts PayFailNotifier to mainHandler, which
 * closes the screen.
 */
package haitian.international.purchasing.korealocals.ui;

class PaySelectCacheTask implements Runnable {
	final PaySelectActivity owner;

	PaySelectCacheTask(PaySelectActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.reportPaySuccess();
		owner.mainHandler.post(new PayFailNotifier(this));
	}
}
