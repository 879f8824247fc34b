/*
 * Clears the guide activity's exitPending flag when run, ending whatever window that flag marks.
 */
package haitian.international.purchasing.korealocals.ui;

class GuideResetTask implements Runnable {
	final FirstGuideActivity firstGuideActivity;

	GuideResetTask(FirstGuideActivity firstGuideActivity) {
		this.firstGuideActivity = firstGuideActivity;
	}

	@Override
	public void run() {
		firstGuideActivity.exitPending = false;
	}
}
