/*
 * Calls loadOrders(1) off the UI thread, then posts the list to SellOrderActivity's static
 * uiHandler inside a SellOrderPendingUpdate.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class SellOrderFetchPendingTask implements Runnable {
	final SellOrderActivity owner;

	SellOrderFetchPendingTask(SellOrderActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		ArrayList sellOrders = owner.loadOrders(1);
		SellOrderActivity.uiHandler.post(new SellOrderPendingUpdate(this, sellOrders));
	}
}
