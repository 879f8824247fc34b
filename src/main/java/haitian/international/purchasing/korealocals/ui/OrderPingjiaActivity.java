/*
 * Submits the text from an input box either as a product comment or as a shop rating. The release
 * button shows a progress dialog and, depending on the boolean "product" intent extra, starts
 * submitProductTask or submitShopTask on a new thread. Each task calls its request method, which
 * stores the server's data value in result, then posts back to dismiss the dialog and either toast
 * the failure or open MyOrderActivity. If a request throws before setting result, it keeps its
 * previous value, 0 at first, which counts as failure.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public class OrderPingjiaActivity extends BaseActivity implements View.OnClickListener {
	
	private LayoutInflater inflater;
	private View popupView;
	private Button cancelButton;
	private View greyBoard;
	private EditText contentInput;
	private TextView releaseButton;

	ProgressDialog progressDialog;
	/**
	 * The data value of the last response: 1 means success, and on the shop path 99 means already
	 * rated.
	 */
	int result;
	Handler handler = new Handler();
	Runnable submitProductTask = new Runnable() {
		@Override
		public void run() {
			submitComment();
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					if (result != 1) {
						Toast.makeText(OrderPingjiaActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(OrderPingjiaActivity.this, MyOrderActivity.class); 
					startActivity(intent);
				}
			});
		}
	};

	Runnable submitShopTask = new Runnable() {
		@Override
		public void run() {
			submitRating();
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					if (result != 1) {
						// Only the shop path tells an earlier rating (99) apart from other
						// failures.
						Toast.makeText(OrderPingjiaActivity.this, result == 99 ? "您已经评价过" : "评价失败", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(OrderPingjiaActivity.this, MyOrderActivity.class); 
					startActivity(intent);
				}
			});
		}
	};

	/**
	 * Blocking, run only from submitProductTask. The product id is read as an int extra defaulting
	 * to 0, and the comment text is URL-encoded as UTF-8.
	 */
	final void submitComment() {
		String commentContent = contentInput.getText().toString();
		try {
			String url = "http://api.example/Ajax/Handler.ashx?act=product_ping&user_id="+UserSession.userId
					+"&product_id="+getIntent().getIntExtra("product_id", 0)+"&content="+URLEncoder.encode(commentContent, "UTF-8");
			String res = HttpUtil.request(url);	
			JSONObject object = new JSONObject(res);
			result = object.getInt("data");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	protected void initViews() {
		inflater = this.getLayoutInflater();
		// Inflated only to reach its cancel button, which gets this activity as click listener.
		popupView = inflater.inflate(R.layout.three_btn_pop, null);
		
		cancelButton = (Button) popupView.findViewById(R.id.cancel);
		greyBoard = findViewById(R.id.grey_board);
		contentInput = (EditText) findViewById(R.id.order_pingjia_txt);
		releaseButton = (TextView) findViewById(R.id.release);
	}
	
	protected void bindListeners() {
		cancelButton.setOnClickListener(this);
		greyBoard.setOnClickListener(this);
		releaseButton.setOnClickListener(this);
	}
	
	/**
	 * Blocking, run only from submitShopTask. It reads product_id as a String extra, unlike
	 * submitComment's int, and always sends a star value of 5.
	 */
	public void submitRating() {
		String content = contentInput.getText().toString();
		try {
			String url = "http://api.example/Ajax/Handler.ashx?act=pingxing&user_id="+UserSession.userId+"&pid="+getIntent().getStringExtra("product_id")+"&xing=5&content="+URLEncoder.encode(content, "UTF-8");
			String res = HttpUtil.request(url);	
			JSONObject object = new JSONObject(res);
			// Exceptions here are dropped without logging, leaving result unchanged.
			result = object.getInt("data");
		} catch (Exception e) {
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.release:
			progressDialog = ProgressDialog.show(this, null, "提交评价中，请稍后...");
			// A true "product" extra selects the product comment request; otherwise the shop
			// rating is sent.
			if (getIntent().getBooleanExtra("product", false)) {
				new Thread(submitProductTask).start();
			} else {
				new Thread(submitShopTask).start();
			}
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pingjia);
		initViews();
		bindListeners();
	}
}
