/*
 * Background job that fetches orders with filter 0 and posts them to MyOrderActivity's static UI
 * handler, where PaidOrdersUpdater fills the second tab.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadPaidOrdersTask implements Runnable {

	final MyOrderActivity owner;

	LoadPaidOrdersTask(MyOrderActivity owner) {
		this.owner = owner;
	}
	
	public void run() {
		ArrayList orders = owner.fetchOrders(0);
		MyOrderActivity.uiHandler.post(new PaidOrdersUpdater(LoadPaidOrdersTask.this, orders));
	}
}
