/*
 * Sets the given view to GONE when run. DelayedHideScheduler posts it with a 128 ms delay.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

class HideViewTask implements Runnable {

	final DelayedHideScheduler owner;
	HideViewTask(DelayedHideScheduler owner,View view) {
		this.owner = owner;
		this.view = view;
	}
	private final View view;
	
	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}

}
