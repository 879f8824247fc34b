/*
 * Sends the confirm request off the main thread and stores the answer in responseData. It then
 * posts ConfirmOrderResultRunnable to the adapter's handler, so order and url must be set before
 * it starts.
 */
package haitian.international.purchasing.korealocals.adapter;

import haitian.international.purchasing.korealocals.model.OrderItem;

class ConfirmOrderRunnable implements Runnable {
	final OrderListAdapter adapter;
	OrderItem order;
	String url;
	String responseData;

	ConfirmOrderRunnable(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		responseData = adapter.sendConfirm(url);
		adapter.handler.post(new ConfirmOrderResultRunnable(this));
	}
}
