/*
 * Posted after the token fetch finishes; starts the activity's user-login task on a new background
 * thread.
 */
package haitian.international.purchasing.korealocals.wxapi;

class LoginLaunchTask implements Runnable {
	final TokenFetchTask tokenTask;

	LoginLaunchTask(TokenFetchTask tokenTask) {
		this.tokenTask = tokenTask;
	}

	public void run() {
		new Thread(tokenTask.activity.loginTask).start();
	}
}
