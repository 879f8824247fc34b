/*
 * Posted by PersonInfoAvatarUploadTask once uploadAvatar returns; reaches the activity through the
 * task's owner field, closes the progress dialog when one exists and shows resultMessage.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PersonInfoAvatarUploadedToast implements Runnable {
	final PersonInfoAvatarUploadTask owner;

	PersonInfoAvatarUploadedToast(PersonInfoAvatarUploadTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (owner.owner.progressDialog != null) {
			owner.owner.progressDialog.dismiss();
		}
		// Uses LENGTH_LONG, unlike the other result toasts here, after dismissing the dialog.
		Toast.makeText(owner.owner, owner.owner.resultMessage, Toast.LENGTH_LONG).show();
	}
}
