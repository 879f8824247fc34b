/*
 * Runs on the adapter's handler after a confirm request returns. A response of exactly "1" sets
 * the order's status to 2 and refreshes the list. Any other response is shown as the toast text.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.Toast;

class ConfirmOrderResultRunnable implements Runnable {
	final ConfirmOrderRunnable task;

	ConfirmOrderResultRunnable(ConfirmOrderRunnable confirmTask) {
		this.task = confirmTask;
	}

	@Override
	public void run() {
		if ("1".equals(this.task.responseData)) {
			this.task.order.status = 2;
			// Rebinding makes getView show status 2, with the pay and confirm buttons disabled and
			// greyed.
			this.task.adapter.notifyDataSetChanged();
			Toast.makeText(this.task.adapter.context, "确认成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.task.adapter.context,
					this.task.responseData, Toast.LENGTH_SHORT).show();
		}
	}
}
