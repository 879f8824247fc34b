/*
 * Calls loadOrders(2) off the UI thread, then posts the list to SellOrderActivity's static
 * uiHandler inside a SellOrderCompletedUpdate.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class SellOrderFetchCompletedTask implements Runnable {
	final SellOrderActivity owner;

	SellOrderFetchCompletedTask(SellOrderActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		ArrayList sellOrders = owner.loadOrders(2);
		SellOrderActivity.uiHandler.post(new SellOrderCompletedUpdate(this, sellOrders));
	}
}
