/*
 * Reports the reset outcome. It dismisses any progress dialog. When statusMessage is exactly "1",
 * it shows the success toast and closes the screen; otherwise statusMessage itself is shown as the
 * message text.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class FindPwdVerifyUpdater implements Runnable {
	final FindPwdVerifyTask task;

	FindPwdVerifyUpdater(FindPwdVerifyTask task) {

		this.task = task;
	}

	@Override
	public void run() {

		if (this.task.findPwdActivity.progressDialog != null) {
			task.findPwdActivity.progressDialog.dismiss();
		}

		if ("1".equals(this.task.findPwdActivity.statusMessage)) {
			Toast.makeText(task.findPwdActivity, "找回密码成功，您可以使用新密码登录",
					Toast.LENGTH_SHORT).show();
			task.findPwdActivity.finish();
		} else {
			Toast.makeText(task.findPwdActivity,
					task.findPwdActivity.statusMessage, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
