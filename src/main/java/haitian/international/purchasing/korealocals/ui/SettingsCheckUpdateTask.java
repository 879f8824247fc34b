/*
 * Fetches the latest version on the running thread, then posts a SettingsUpdateDialogTask to
 * progressHandler to show the outcome.
 */
package haitian.international.purchasing.korealocals.ui;

class SettingsCheckUpdateTask implements Runnable {
	final SettingsActivity owner;

	SettingsCheckUpdateTask(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.fetchLatestVersion();
		owner.progressHandler.post(new SettingsUpdateDialogTask(this));
	}
}
