/*
 * Worker-thread body for PersonInfoActivity: runs uploadAvatar, then hands the outcome to
 * PersonInfoAvatarUploadedToast through the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

class PersonInfoAvatarUploadTask implements Runnable {
	final PersonInfoActivity owner;

	PersonInfoAvatarUploadTask(PersonInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.uploadAvatar();
		// The dialog dismissal and toast are posted to handler after uploadAvatar returns.
		owner.handler.post(new PersonInfoAvatarUploadedToast(this));
	}
}
