/*
 * Handles a click on an order row's confirm button by asking the user first instead of acting at
 * once. The dialog's positive button hands this row's order to ConfirmOrderOkListener, which
 * starts the request. The negative button goes to CancelConfirmListener, which only closes the
 * dialog. The dialog is built on the adapter's context, so that context must be able to show
 * dialogs.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.app.AlertDialog;
import android.view.View;

import haitian.international.purchasing.korealocals.model.OrderItem;

class ConfirmOrderClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	private final int position;
	private final OrderItem order;

	ConfirmOrderClickListener(OrderListAdapter adapter, int position,
			OrderItem order) {
		this.adapter = adapter;
		this.position = position;
		this.order = order;
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
		builder.setTitle("提示").setMessage("确认已完成订单吗?");
		builder.setPositiveButton("确定",
						new ConfirmOrderOkListener(this, this.position,
								this.order)).setNegativeButton("取消",
						new CancelConfirmListener(this)).show();
	}
}
