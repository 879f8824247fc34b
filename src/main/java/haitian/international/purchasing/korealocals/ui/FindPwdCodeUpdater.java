/*
 * Closes any progress dialog and toasts statusMessage in every case. When a code was received, it
 * first starts a ResendCountDownTimer for countdown seconds, ticking once a second.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class FindPwdCodeUpdater implements Runnable {
	final FindPwdCodeTask task;

	FindPwdCodeUpdater(FindPwdCodeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.findPwdActivity.progressDialog != null) {
			task.findPwdActivity.progressDialog.dismiss();
		}

		if (task.findPwdActivity.verifyCode != null
				&& task.findPwdActivity.verifyCode.length() > 0) {
			// Example: countdown 60 gives a 60000 ms timer with 1000 ms ticks.
			new ResendCountDownTimer(this,
					task.findPwdActivity.countdown * 1000, 1000).start();
		}

		Toast.makeText(task.findPwdActivity, task.findPwdActivity.statusMessage,
				Toast.LENGTH_SHORT).show();
	}
}
