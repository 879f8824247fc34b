/*
 * Starts the confirm request once the user accepts the dialog. It fills a new ConfirmOrderRunnable
 * with the order and a query URL, runs it on its own thread, and closes the dialog. The result
 * comes back later through ConfirmOrderResultRunnable on the adapter's handler.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.DialogInterface;

import haitian.international.purchasing.korealocals.model.OrderItem;

class ConfirmOrderOkListener implements DialogInterface.OnClickListener {
	final ConfirmOrderClickListener parent;
	private final int position;
	private final OrderItem order;

	ConfirmOrderOkListener(ConfirmOrderClickListener confirmClickListener,
			int position, OrderItem order) {
		this.parent = confirmClickListener;
		this.position = position;
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// this confirmation's own order and url: another may be confirmed before this one answers
		ConfirmOrderRunnable task = new ConfirmOrderRunnable(this.parent.adapter);
		task.order = this.order;
		// Fields are appended as they are, e.g. order number 1001 with zflag 1, price 25 and
		// sellId 7 ends the URL with orderno=1001&zflag=1&price=25&sellid=7.
		task.url = ("http://api.example/Ajax/Handler.ashx?"
				+ "act=queren_success" + "&orderno=" + this.order.getOrderNo() + "&zflag="
				+ this.order.zflag + "&price=" + this.order.price
				+ "&sellid=" + this.order.sellId);
		// The blocking HTTP call must stay off the main thread, which is the thread this dialog
		// callback runs on.
		new Thread(task).start();
		dialog.dismiss();
	}
}
