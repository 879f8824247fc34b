/*
 * Background step that loads user info into LoginActivity and then posts InfoResultTask to the
 * activity's handler so the outcome is checked on the UI thread.
 */
package haitian.international.purchasing.korealocals.ui;

class InfoFetchTask implements Runnable{

	final LoginActivity owner;

	InfoFetchTask(LoginActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.loadUserInfo();
		owner.handler.post(new InfoResultTask(InfoFetchTask.this));
	}
}
