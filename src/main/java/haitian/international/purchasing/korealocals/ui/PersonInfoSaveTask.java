/*
 * Submits pendingParams via submitUserInfo, then posts PersonInfoSavedFinisher, which closes the
 * screen once the submit returns.
 */
package haitian.international.purchasing.korealocals.ui;

class PersonInfoSaveTask implements Runnable {
	final PersonInfoActivity owner;

	PersonInfoSaveTask(PersonInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.submitUserInfo(owner.pendingParams);
		owner.handler.post(new PersonInfoSavedFinisher(this));
	}
}
