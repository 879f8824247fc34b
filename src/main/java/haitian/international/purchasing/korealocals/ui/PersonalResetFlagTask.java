/*
 * Sets the personal screen's exitPending flag back to false each time it runs.
 */
package haitian.international.purchasing.korealocals.ui;

class PersonalResetFlagTask implements Runnable {
	final PersonalActivity owner;

	PersonalResetFlagTask(PersonalActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.exitPending = false;
	}
}
