/*
 * Closes the profile-edit screen after a save, whatever the outcome. Any progress dialog is
 * dismissed first, and resultMessage is toasted only when it differs from 提交成功.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PersonInfoSavedFinisher implements Runnable {
	final PersonInfoSaveTask owner;

	PersonInfoSavedFinisher(PersonInfoSaveTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (owner.owner.progressDialog != null) {
			owner.owner.progressDialog.dismiss();
		}
		// A failed save is told before the screen closes.
		if (!"提交成功".equals(owner.owner.resultMessage)) {
			Toast.makeText(owner.owner, owner.owner.resultMessage, Toast.LENGTH_SHORT).show();
		}
		owner.owner.finish();
	}
}
