package haitian.international.purchasing.korealocals.adapter;

class DeleteOrderRunnable implements Runnable {
	final OrderListAdapter adapter;

	DeleteOrderRunnable(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.sendDelete(adapter.requestUrl);
		adapter.handler.post(new DeleteOrderResultRunnable(this));
	}
}
