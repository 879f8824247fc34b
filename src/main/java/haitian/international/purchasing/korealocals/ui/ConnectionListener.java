/*
 * Watches the chat connection for MainActivity and, on a disconnect, passes the error code to a
 * NetworkCheckTask run on the activity's UI thread.
 */
package haitian.international.purchasing.korealocals.ui;

import com.easemob.EMConnectionListener;

class ConnectionListener implements EMConnectionListener {

	final MainActivity owner;

	ConnectionListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected(final int error) {
		owner.runOnUiThread(new NetworkCheckTask(ConnectionListener.this, error));
	}
}
