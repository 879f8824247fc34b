/*
 * Binds OrderItem rows to a list, showing number, avatar, content, price and a status label. It
 * turns the pay, confirm and review buttons on or off by status. Each bind installs new listeners
 * that capture that row's order. Confirm and delete clicks lead through dialogs to runnables that
 * call sendConfirm or sendDelete on a worker thread, then post result runnables to handler. Those
 * result runnables change orders or an order's status and call notifyDataSetChanged.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model.OrderItem;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.imageloader.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {
	Context context;
	private int itemLayoutId;
	/**
	 * Holds OrderItem objects; DeleteOrderResultRunnable removes from it on the main thread.
	 */
	ArrayList orders;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the adapter, so the
	 * adapter must be built on the main thread for result runnables to touch views.
	 */
	Handler handler = new Handler();
	Runnable deleteTask = new DeleteOrderRunnable(this);
	Runnable confirmTask = new ConfirmOrderRunnable(this);
	// position of the order the running request is about
	int pendingPosition;
	String requestUrl;
	String responseData;

	public OrderListAdapter(Context context, int itemLayoutId, ArrayList orders) {
		this.context = context;
		this.itemLayoutId = itemLayoutId;
		this.orders = orders;
	}

	/**
	 * Blocking HTTP GET that returns the "data" string of the JSON reply. It returns null on any
	 * failure, such as a network error, a body that is not JSON or a missing key, so it must run
	 * on a worker thread.
	 */
	final String sendDelete(String url) {
		System.out.println(url);
		try {
			String str = HttpUtil.get(url);
			JSONObject json = new JSONObject(str);
			return json.getString("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Does the same as sendDelete for confirm URLs: it returns the reply's "data" string, or null
	 * after any exception.
	 */
	final String sendConfirm(String url) {
		try {
			System.out.println(url);
			String string = HttpUtil.get(url);
			JSONObject json = new JSONObject(string);
			return json.getString("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getCount() {
		// orders must be non-null, unlike DateListAdapter's null-tolerant count.
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			convertView =  View.inflate(context, itemLayoutId, null);
			holder.orderIdText = (TextView) convertView
					.findViewById(R.id.order_id);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.order_avatar);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.order_content);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.order_price);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.payButton = (Button) convertView.findViewById(R.id.pay_money);
			holder.confirmButton = (Button) convertView
					.findViewById(R.id.certain_order);
			holder.reviewButton = (Button) convertView
					.findViewById(R.id.pingjia);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.del_order);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		final OrderItem item = (OrderItem) this.orders.get(position);
		holder.orderIdText.setText(String.valueOf(item.getOrderNo()));
		// The avatar is loaded on every bind, so a recycled row gets the current order's avatar.
		ImageLoader.getInstance().loadImage(item.avatar, holder.avatar, AppState.imageOptions,
				new OrderImageCallback(this));
		holder.contentText.setText(item.content);
		holder.payButton.setOnClickListener(new OrderNoOpClickListener(this));
		// New listeners each bind capture this row's item, so a recycled view never acts on the
		// order it showed before.
		holder.confirmButton.setOnClickListener(new ConfirmOrderClickListener(this, position, item));
		holder.reviewButton.setOnClickListener(new ReviewOrderClickListener(this,item));
		holder.deleteButton.setOnClickListener(new DeleteOrderClickListener(this,position,item));
		// a reused row may come from an order whose buttons were turned off
		holder.payButton.setEnabled(true);
		// The delete button is never disabled or recolored, so its colors act as the normal colors
		// to restore.
		holder.payButton.setTextColor(holder.deleteButton.getTextColors());
		holder.confirmButton.setEnabled(true);
		holder.confirmButton.setTextColor(holder.deleteButton.getTextColors());
		// For example status 1 disables and greys pay while confirm and review stay enabled, and
		// status 3 greys both pay and confirm; unknown values keep the enabled buttons set just
		// above.
		switch (item.status) {
		case 0:
			holder.statusText.setText("待付款");
			holder.confirmButton.setEnabled(false);
			holder.confirmButton.setTextColor(Color.rgb(196, 196, 196));
			holder.reviewButton.setEnabled(false);
			break;
		case 1:
			holder.statusText.setText("待确认");
			holder.payButton.setEnabled(false);
			holder.payButton.setTextColor(Color.rgb(196, 196, 196));
			holder.reviewButton.setEnabled(true);
			break;
		case 2:
			holder.statusText.setText("已确认");
			holder.confirmButton.setEnabled(false);
			holder.confirmButton.setTextColor(Color.rgb(196, 196, 196));
			holder.payButton.setEnabled(false);
			holder.payButton.setTextColor(Color.rgb(196, 196, 196));
			holder.reviewButton.setEnabled(true);
			break;
		case 3:
			holder.statusText.setText("订单完成");
			holder.payButton.setEnabled(false);
			holder.confirmButton.setEnabled(false);
			holder.confirmButton.setTextColor(Color.rgb(196, 196, 196));
			holder.payButton.setTextColor(Color.rgb(196, 196, 196));
			holder.reviewButton.setEnabled(true);
			break;
		default:
			holder.statusText.setText("新建订单");
		}
		// The price text is String.valueOf(item.price) with a currency sign in front, with no
		// rounding or grouping.
		holder.priceText.setText("￥" + String.valueOf(item.price));
		return convertView;
	}

}
