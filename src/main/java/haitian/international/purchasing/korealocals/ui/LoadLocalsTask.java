/*
 * Background job that loads users through LocalsActivity.loadLocals and posts them to the
 * activity's handler, where LocalsListUpdater shows them.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadLocalsTask implements Runnable{
	final LocalsActivity owner;
	
	LoadLocalsTask(LocalsActivity owner) {
		this.owner = owner;
	}
	
	public void run() {
		ArrayList users = owner.loadLocals();
		owner.handler.post(new LocalsListUpdater(LoadLocalsTask.this, users));
	}
}
