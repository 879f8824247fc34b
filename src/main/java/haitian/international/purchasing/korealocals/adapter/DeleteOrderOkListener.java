/*
 * Starts the delete request once the user accepts the dialog. It fills a new DeleteOrderRunnable
 * with the order and its URL, runs it on a new thread, and dismisses the dialog. The list changes
 * only later, when DeleteOrderResultRunnable sees the server's answer.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.DialogInterface;

import haitian.international.purchasing.korealocals.model.OrderItem;

class DeleteOrderOkListener implements DialogInterface.OnClickListener {
	final DeleteOrderClickListener parent;
	private final int position;
	private final OrderItem order;

	DeleteOrderOkListener(
			DeleteOrderClickListener deleteOrderClickListener,
			int  position,OrderItem order) {
		this.parent = deleteOrderClickListener;
		this.position = position;
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// this delete's own order and url: another may be deleted before this one answers
		DeleteOrderRunnable task = new DeleteOrderRunnable(parent.adapter);
		task.order = this.order;
		// Only the order number goes into the query, e.g. order 1001 gives
		// act=delorder&orderno=1001.
		task.url = ("http://api.example/Ajax/Handler.ashx?act="
				+ "delorder&orderno=" + this.order.getOrderNo());
		// The blocking HTTP call in sendDelete must not run on the main thread, which is the
		// thread this callback is on.
		new Thread(task)
				.start();
		dialog.dismiss();
	}
}
