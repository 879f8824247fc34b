/*
 * Holds the views of one OrderListAdapter row, found once at inflation and kept as the row's tag,
 * so rebinding skips findViewById.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
	TextView orderIdText;
    ImageView avatar;
	TextView contentText;
	TextView priceText;
	TextView statusText;
	Button payButton;
    Button confirmButton;
	Button reviewButton;
	Button deleteButton;
	final OrderListAdapter adapter;

	OrderViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
