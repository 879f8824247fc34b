/*
 * Shows one order passed in as the Serializable "order" extra: its number, avatar loaded through
 * ImageLoader, content, price and a status label. Only the back button is given a click listener,
 * and any click finishes the screen.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.OrderItem;
import haitian.international.purchasing.korealocals.model2.AppState;

/**
 * 订单详情
 */
public class OrderDetailActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		findViewById(R.id.back_btn).setOnClickListener(this);
		OrderItem order = (OrderItem) getIntent().getSerializableExtra("order");
		// With no order the layout keeps its default text, but the back button is already wired,
		// so the user can still leave.
		if (order == null) {
			return;
		}
		((TextView) findViewById(R.id.order_id)).setText("订单号：" + order.getOrderNo());
		ImageLoader.getInstance().display(order.avatar, (ImageView) findViewById(R.id.order_avatar),
				AppState.imageOptions, null);
		((TextView) findViewById(R.id.order_content)).setText(order.content);
		((TextView) findViewById(R.id.order_price)).setText("￥" + order.price);
		String status;
		// Status codes 0 to 3 have their own labels; anything else, such as 4 or -1, shows the
		// new-order label.
		switch (order.status) {
		case 0:
			status = "待付款";
			break;
		case 1:
			status = "待确认";
			break;
		case 2:
			status = "已确认";
			break;
		case 3:
			status = "订单完成";
			break;
		default:
			status = "新建订单";
		}
		((TextView) findViewById(R.id.order_status)).setText(status);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
