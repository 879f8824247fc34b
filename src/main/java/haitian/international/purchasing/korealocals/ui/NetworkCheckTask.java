/*
 * Runs on MainActivity's UI thread after a chat disconnect and, for error codes other than -1023
 * and -1014, calls NetUtils.hasNetwork with the activity.
 */
package haitian.international.purchasing.korealocals.ui;

import com.easemob.util.NetUtils;

class NetworkCheckTask implements Runnable{

	final ConnectionListener owner;

	private final int error;

	NetworkCheckTask(ConnectionListener owner, int error) {
		this.owner = owner;
		this.error = error;
	}

	public void run() {
		if (error != -1023 && error != -1014) {
			NetUtils.hasNetwork(owner.owner);
		}
	}
}
