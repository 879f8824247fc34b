/*
 * Calls loadUserInfo, then posts PersonInfoRefreshedUpdater to the handler so the form fills after
 * loading returns.
 */
package haitian.international.purchasing.korealocals.ui;

class PersonInfoRefreshTask implements Runnable {
	final PersonInfoActivity owner;

	PersonInfoRefreshTask(PersonInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.loadUserInfo();
		owner.handler.post(new PersonInfoRefreshedUpdater(this));
	}
}
