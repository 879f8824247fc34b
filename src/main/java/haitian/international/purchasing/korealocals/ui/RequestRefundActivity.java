/*
 * Refund request screen. Finish trims the typed order number. If the number is not empty, it shows
 * a progress dialog and starts RefundRunnable on a new thread. submitRefund makes the request and
 * leaves the backend's data code in result. RefundResultRunnable checks that field for 1 to decide
 * between closing and staying.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 申请退款：填写订单号，由工作人员审核
 */
public class RequestRefundActivity extends BaseActivity implements View.OnClickListener {

	private EditText orderNoInput;
	private String orderNo;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	/**
	 * 1 means accepted; any failure stores 0.
	 */
	int result;

	final void submitRefund() {
		// The order number is typed by the user, so it is URL-encoded; for example, "A 1" becomes
		// "A+1".
		String requestUrl = "http://shop.example/Ajax/Handler.ashx?act=tuikuan&user_id=" + UserSession.userId
				+ "&orderno=" + encodeParam(orderNo);
		try {
			result = new JSONObject(HttpUtil.get(requestUrl)).getInt("data");
		} catch (Exception e) {
			result = 0;
		}
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_refund);
		orderNoInput = (EditText) findViewById(R.id.refund_orderno);
		findViewById(R.id.finish).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finish:
			// Trimming makes input of only spaces count as empty.
			orderNo = orderNoInput.getText().toString().trim();
			if (orderNo.length() > 0) {
				// The dialog exists before the worker starts, so RefundResultRunnable can dismiss
				// it.
				progressDialog = ProgressDialog.show(this, null, "提交申请中，请稍后...");
				new Thread(new RefundRunnable(this)).start();
			} else {
				Toast.makeText(this, "请填写订单号", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
