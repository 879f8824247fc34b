/*
 * Calls loadOrders(0) on the running thread and posts the result through the activity's static
 * uiHandler as a SellOrderAllUpdate.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class SellOrderFetchAllTask implements Runnable {
	final SellOrderActivity owner;

	SellOrderFetchAllTask(SellOrderActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		ArrayList sellOrders = owner.loadOrders(0);
		SellOrderActivity.uiHandler.post(new SellOrderAllUpdate(this, sellOrders));
	}

}
