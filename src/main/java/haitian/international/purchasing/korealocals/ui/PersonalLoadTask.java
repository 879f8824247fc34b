/*
 * Runs loadUserInfo, then posts PersonalLoadedUpdater to the handler to show the loaded values.
 */
package haitian.international.purchasing.korealocals.ui;

class PersonalLoadTask implements Runnable {
	final PersonalActivity owner;

	PersonalLoadTask(PersonalActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.loadUserInfo();
		owner.handler.post(new PersonalLoadedUpdater(this));
	}
}
