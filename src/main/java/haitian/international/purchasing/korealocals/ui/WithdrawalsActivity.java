/*
 * Screen where the user asks to withdraw a typed amount. A click on finish reads the amount, shows
 * a progress dialog and starts requestTask on a new thread. submitWithdrawal sends the user id and
 * amount as a GET request and stores the reply's data field in resultCode. The back button closes
 * the screen.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WithdrawalsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView finishButton;
	private ImageView backButton;
	EditText amountInput;
	private String amount;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	/**
	 * Built once with the activity; every submission wraps this same Runnable in a new Thread.
	 */
	Runnable requestTask = new WithdrawSubmitTask(this);
	private JSONObject result;
	/**
	 * Holds the integer data field of the last reply that parsed. After a failure it keeps its
	 * previous value, 0 before any success.
	 */
	int resultCode;

	private void initData() {

	}

	/**
	 * Performs blocking HTTP, so it has to run off the UI thread; Android rejects network calls on
	 * the main thread.
	 */
	final void submitWithdrawal() {

		String requestUrl = "http://shop.example/Ajax/Handler.ashx?act=tixian&user_id="  
				+ encodeParam(String.valueOf(UserSession.userId)) + "&amt=" + encodeParam(amount);
		
		System.out.println(requestUrl);
		
		try {
			String requestResult = HttpUtil.get(requestUrl);
			result = new JSONObject(requestResult);
			resultCode = result.getInt("data");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_withdrawals);
		bindViews();
		// bindViews must run before bindListeners, which attaches listeners to the views it finds.
		initData();
		bindListeners();
	}

	@Override
	protected void bindViews() {
		amountInput = (EditText) findViewById(R.id.withdrawals_count);
		finishButton = (TextView) findViewById(R.id.finish);
		backButton = (ImageView) findViewById(R.id.back_btn);
	}

	@Override
	protected void bindListeners() {
		amountInput.addTextChangedListener(new AmountInputWatcher(this));
		finishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finish:
			amount = amountInput.getText().toString();
			// An empty field shows a toast instead. The amount is not checked for being numeric
			// and is sent as typed, after URL encoding.
			if (amount != null && amount.length() > 0) {
				progressDialog = ProgressDialog.show(this, null, "提交申请中，请稍后...");
				new Thread(requestTask).start();
			} else {
				Toast.makeText(WithdrawalsActivity.this, "请填写提现金额", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

}
