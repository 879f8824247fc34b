/*
 * Runnable that sets MsgActivity.backPressed back to false.
 */
package haitian.international.purchasing.korealocals.ui;

class ResetFlagTask implements Runnable {

	final MsgActivity owner;

	ResetFlagTask(MsgActivity owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.backPressed = false;
	}
}
