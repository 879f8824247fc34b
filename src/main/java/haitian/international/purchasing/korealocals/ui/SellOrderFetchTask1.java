package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class SellOrderFetchTask1 implements Runnable {
	final SellOrderActivity owner;

	SellOrderFetchTask1(SellOrderActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		ArrayList sellOrders = owner.loadOrders(1);
		SellOrderActivity.uiHandler.post(new SellOrderUpdate1(this, sellOrders));
	}
}
