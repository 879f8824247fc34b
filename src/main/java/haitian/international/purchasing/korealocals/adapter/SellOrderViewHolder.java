/*
 * Per-row view cache for OrderAdapter: order id, avatar, text, price and status views, plus the
 * pay, confirm, review and delete buttons. Only owner is set by the constructor.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SellOrderViewHolder {
	SellOrderViewHolder(OrderAdapter orderadapter) {
		super();
		owner = orderadapter;
	}
	final OrderAdapter owner;
	TextView orderId;
	ImageView avatar;
	TextView content;
	TextView price;
	TextView status;
	TextView acceptLabel;
	Button payButton;
	Button confirmButton;
	Button reviewButton;
	Button deleteButton;

}
