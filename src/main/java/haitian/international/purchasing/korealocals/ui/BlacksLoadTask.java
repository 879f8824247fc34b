/*
 * Calls fetchBlacklist(1) on whatever thread runs this task, then posts the result to the
 * activity's handler inside a BlacksListLoadedTask.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class BlacksLoadTask implements Runnable {
	final BlacksActivity owner;

	BlacksLoadTask(BlacksActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		ArrayList blacks = owner.fetchBlacklist(1);
		owner.handler.post(new BlacksListLoadedTask(this, blacks));
	}
}
