/*
 * Background job that fetches orders with filter -1 and posts them to MyOrderActivity's static UI
 * handler, where AllOrdersUpdater fills the first tab.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadAllOrdersTask implements Runnable {

	final MyOrderActivity owner;

	LoadAllOrdersTask(MyOrderActivity owner) {
		this.owner = owner;
	}
	
	public void run() {
		ArrayList orders = owner.fetchOrders(-1);
		MyOrderActivity.uiHandler.post(new AllOrdersUpdater(LoadAllOrdersTask.this, orders));
	}
}
