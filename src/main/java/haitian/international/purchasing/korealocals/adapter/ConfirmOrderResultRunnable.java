package haitian.international.purchasing.korealocals.adapter;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model.OrderItem;

class ConfirmOrderResultRunnable implements Runnable {
	final ConfirmOrderRunnable task;

	ConfirmOrderResultRunnable(ConfirmOrderRunnable confirmTask) {
		this.task = confirmTask;
	}

	@Override
	public void run() {
		if ("1".equals(this.task.adapter.responseData)) {
			((OrderItem) this.task.adapter.orders
					.get(this.task.adapter.pendingPosition)).status = 2;
			this.task.adapter.notifyDataSetChanged();
			Toast.makeText(this.task.adapter.context, "确认成功", 0).show();
		} else {
			Toast.makeText(this.task.adapter.context,
					this.task.adapter.responseData, 0).show();
		}
	}
}
