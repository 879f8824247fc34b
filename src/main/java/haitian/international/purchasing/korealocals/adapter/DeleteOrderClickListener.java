/*
 * Handles a click on an order row's delete button by showing a dialog that warns deletion cannot
 * be undone. The positive button hands this row's order to DeleteOrderOkListener to start the
 * request. The negative button goes to CancelDeleteListener, which only closes the dialog.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.app.AlertDialog;
import android.view.View;

import haitian.international.purchasing.korealocals.model.OrderItem;

class DeleteOrderClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	private final int position;
	private final OrderItem order;

	DeleteOrderClickListener(OrderListAdapter adapter,
			int position, OrderItem order) {
		this.adapter = adapter;
		this.position = position;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
		builder.setTitle("提示").setMessage("将删除当前订单,删除后无法恢复,确认删除吗?");
		builder.setPositiveButton("确定",new DeleteOrderOkListener(this,this.position, order))
				.setNegativeButton("取消", new CancelDeleteListener(this)).show();
	}
}
