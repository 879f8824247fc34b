/*
 * Calls resetPassword on the activity, then posts a FindPwdVerifyUpdater to its handler to report
 * the outcome held in statusMessage.
 */
package haitian.international.purchasing.korealocals.ui;

class FindPwdVerifyTask implements Runnable {
	final FindPwdActivity findPwdActivity;

	FindPwdVerifyTask(FindPwdActivity findPwdActivity) {
		this.findPwdActivity = findPwdActivity;
	}

	@Override
	public void run() {

		findPwdActivity.resetPassword();

		findPwdActivity.handler.post(new FindPwdVerifyUpdater(this));

	}
}
