package haitian.international.purchasing.korealocals.adapter;

class ConfirmOrderRunnable implements Runnable {
	final OrderListAdapter adapter;

	ConfirmOrderRunnable(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.sendConfirm(adapter.requestUrl);
		adapter.handler.post(new ConfirmOrderResultRunnable(this));
	}
}
