/*
 * Runs on the adapter's handler after a delete request returns. "1" removes the order from the
 * adapter's list, rebinds it and shows a success toast. Any other answer is shown as the toast
 * text.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.Toast;

class DeleteOrderResultRunnable implements Runnable {
	final DeleteOrderRunnable task;

	DeleteOrderResultRunnable(DeleteOrderRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		if ("1".equals(task.responseData)) {
			// The order object itself is removed, not a saved position, so an earlier delete that
			// shifted the rows cannot remove the wrong order.
			task.adapter.orders.remove(task.order);
			task.adapter.notifyDataSetChanged();
			Toast.makeText(task.adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.adapter.context,
					task.responseData, Toast.LENGTH_SHORT).show();
		}
	}
}
