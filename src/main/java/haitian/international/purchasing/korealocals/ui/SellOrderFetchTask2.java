package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class SellOrderFetchTask2 implements Runnable {
	final SellOrderActivity owner;

	SellOrderFetchTask2(SellOrderActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		ArrayList sellOrders = owner.loadOrders(2);
		SellOrderActivity.uiHandler.post(new SellOrderUpdate2(this, sellOrders));
	}
}
