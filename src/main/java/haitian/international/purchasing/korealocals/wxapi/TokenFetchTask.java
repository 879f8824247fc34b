/*
 * First background step of the login chain: fetches the access token, then posts LoginLaunchTask
 * to the activity's handler to start the login step.
 */
package haitian.international.purchasing.korealocals.wxapi;

class TokenFetchTask implements Runnable {
	final WXEntryActivity activity;

	TokenFetchTask(WXEntryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.requestAccessToken();
		activity.handler.post(new LoginLaunchTask(this));
	}
}
