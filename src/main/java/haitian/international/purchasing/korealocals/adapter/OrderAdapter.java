/*
 * Lists orders with accept and reject buttons and sends the chosen decision to the server. Each
 * row's buttons get an AcceptClickListener or a RejectClickListener. Their confirm handlers set
 * position and requestUrl on this adapter and start orderTask on a new thread. OrderRunnable calls
 * fetchResult there and then posts OrderResultUpdater to handler, which reads result and position
 * on the UI thread. requestUrl, result and position form one shared slot, so they describe only
 * the latest request.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.OrderItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter implements View.OnClickListener {
	private int layoutId;
	ArrayList orders;
	Context context;
	/**
	 * Created in the constructor, so OrderResultUpdater runs on the thread that built the adapter,
	 * which must own a Looper.
	 */
	Handler handler;
	Runnable orderTask;
	public OrderAdapter(Context context, int layoutId, ArrayList orders) {
		this.handler = new Handler();
		this.orderTask = new OrderRunnable(this);
		this.context = context;
		this.layoutId = layoutId;
		this.orders = orders;
	}
	String requestUrl;
	String result;
	int position;
	
	/**
	 * Runs on the worker thread and stores the string data field of the JSON reply in result.
	 */
	final void fetchResult(String url) {
		System.out.println(url);
        try {
        	String data = HttpUtil.get(url);
            JSONObject resultJson = new JSONObject(data);
            result = resultJson.getString("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	@Override 
	public int getCount() { 
		return orders.size(); 
	}
	
	@Override 
	public Object getItem(int position) { 
		return orders.get(position); 
	} 
    
	@Override 
	public long getItemId(int id) { 
		return id; 
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		SellOrderViewHolder holder = null;
		if (convertView == null) {
			holder = new SellOrderViewHolder(this);
			convertView = View.inflate(context, layoutId, null);
			holder.orderId=(TextView) convertView.findViewById(R.id.order_id);
			holder.avatar=(ImageView) convertView.findViewById(R.id.order_avatar);
			holder.content=(TextView) convertView.findViewById(R.id.order_content);
			holder.price=(TextView) convertView.findViewById(R.id.order_price);
			holder.status=(TextView) convertView.findViewById(R.id.order_status);
			holder.acceptLabel=(TextView) convertView.findViewById(R.id.accept);
			holder.payButton=(Button) convertView.findViewById(R.id.pay_money);
			holder.confirmButton=(Button) convertView.findViewById(R.id.certain_order);
			holder.reviewButton=(Button) convertView.findViewById(R.id.pingjia);
			holder.deleteButton=(Button) convertView.findViewById(R.id.del_order);
			convertView.setTag(holder);
		} else {
		  holder = (SellOrderViewHolder) convertView.getTag();
		}
		OrderItem order = (OrderItem) orders.get(position);
		ImageLoader.getInstance().load(order.avatar, holder.avatar, AppState.imageCacheDir, new SellOrderImageCallback(this));
		// The review and delete buttons are hidden with INVISIBLE, so they still take up their
		// layout space.
		holder.reviewButton.setVisibility(View.INVISIBLE);
		holder.deleteButton.setVisibility(View.INVISIBLE);
		holder.content.setText(order.content);
		holder.payButton.setText("接受");
		holder.confirmButton.setText("拒绝");
		// New listeners are attached on every bind, so a recycled row acts on its current position
		// and order.
		holder.payButton.setOnClickListener(new AcceptClickListener(this, position, order));
		holder.confirmButton.setOnClickListener(new RejectClickListener(this, position, order));
		holder.orderId.setText(String.valueOf(order.getOrderNo()));
		// price goes through String.valueOf after a currency sign, with no rounding or number
		// formatting.
		holder.price.setText("￥"+String.valueOf(order.price));
		return convertView;
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pay_money:
			System.out.println("pay_money");
			break;
		case R.id.certain_order:
			System.out.println("certain_order");
			break;
		default:
			break;
		}
	}
}
