/*
 * Runs submitWxYuyue, then posts PaySuccessNotifier to mainHandler, which reads the resultMessage
 * left behind.
 */
package haitian.international.purchasing.korealocals.ui;

class PaySelectLoadTask implements Runnable {
	final PaySelectActivity owner;

	PaySelectLoadTask(PaySelectActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.submitWxYuyue();
		owner.mainHandler.post(new PaySuccessNotifier(this));
	}
}
