/*
 * When run, schedules a HideViewTask on the owner activity's handler, which sets the given view to
 * GONE 128 ms later.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

class DelayedHideScheduler implements Runnable {
	final ChannelItemClickListener owner;
	DelayedHideScheduler(ChannelItemClickListener owner,View view) {
		this.owner = owner;
		this.view = view;
	}
	private final View view;

	@Override
	public void run() {
		owner.activity.handler.postDelayed(new HideViewTask(this,view), 128);
	}

}
