/*
 * Opens OrderPingjiaActivity for one order's row. It chooses between the order's product and its
 * seller based on whether a product id is set. Both the flag and the id go into the intent extras.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;

import haitian.international.purchasing.korealocals.model.OrderItem;
import haitian.international.purchasing.korealocals.ui.OrderPingjiaActivity;

class ReviewOrderClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	private final OrderItem order;

	ReviewOrderClickListener(OrderListAdapter adapter,
			OrderItem order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.adapter.context,
				OrderPingjiaActivity.class);
		// For example productId 5 sends product=true with id 5, while productId 0 and sellId 7
		// sends product=false with id 7.
		if (this.order.productId > 0) {
			intent.putExtra("product", true);
			intent.putExtra("product_id", this.order.productId);
		} else {
			intent.putExtra("product", false);
			intent.putExtra("product_id", this.order.sellId);
		}
		this.adapter.context.startActivity(intent);
	}
}
