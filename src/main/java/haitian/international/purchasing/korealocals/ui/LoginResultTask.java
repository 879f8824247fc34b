/*
 * UI-thread step after LoginSetupTask: it dismisses the progress dialog and shows the login
 * message. When UserSession.userStatus is positive, it then starts CreateAccountTask (only for a
 * non-negative user id) and the activity's userInfoTask, each on a new thread.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model2.UserSession;

class LoginResultTask implements Runnable {

	final LoginSetupTask owner;

	LoginResultTask(LoginSetupTask owner) {
		this.owner = owner;
	}

	public void run() {

		System.out.println(UserSession.userId);
		
		if (owner.owner.progressDialog != null) {
			owner.owner.progressDialog.dismiss();
		}

		Toast.makeText(owner.owner, owner.owner.message, Toast.LENGTH_LONG).show();

		// A status of zero or below stops here, with only the toast shown.
		if (UserSession.userStatus > 0) {
			if (UserSession.userId >= 0) {
				new Thread(new CreateAccountTask(LoginResultTask.this)).start();
			}

			new Thread(owner.owner.userInfoTask).start();
		}
	}
}
