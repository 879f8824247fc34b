/*
 * Sends the delete request off the main thread and keeps the answer in responseData. It then posts
 * DeleteOrderResultRunnable to the adapter's handler, so order and url must be set before
 * starting.
 */
package haitian.international.purchasing.korealocals.adapter;

import haitian.international.purchasing.korealocals.model.OrderItem;

class DeleteOrderRunnable implements Runnable {
	final OrderListAdapter adapter;
	OrderItem order;
	String url;
	String responseData;

	DeleteOrderRunnable(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		responseData = adapter.sendDelete(url);
		adapter.handler.post(new DeleteOrderResultRunnable(this));
	}
}
