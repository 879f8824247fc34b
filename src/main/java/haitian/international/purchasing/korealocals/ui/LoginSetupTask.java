/*
 * Background login step that calls LoginActivity.login and then posts LoginResultTask to the
 * activity's handler so the result is handled on the UI thread.
 */
package haitian.international.purchasing.korealocals.ui;

class LoginSetupTask implements Runnable{

	final LoginActivity owner;

	LoginSetupTask(LoginActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.login();
		owner.handler.post(new LoginResultTask(LoginSetupTask.this));
	}
}
