/*
 * Books an appointment with a seller and pays for it from the balance, with Alipay or with WeChat
 * Pay. Contact name and way, time, detail, price as a string, seller id, name and picture come
 * from intent extras. On submit, WeChat runs PaySelectLoadTask and the other two run
 * PaySelectPrepareTask; both end in createYuyue, which POSTs a form with zflag 1 for WeChat, 2 for
 * balance and 0 for Alipay and stores the static orderNo. WeChat marks the payment pending in
 * AppState, and onResume runs PaySelectCacheTask after a reported success. Alipay runs
 * PaySelectAliPayThread, which reports to resultHandler. reportPaySuccess maps the payOrder result
 * to resultMessage or to a balance notice.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.PayItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.payment.PayActivity;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 预约下单并支付：余额、支付宝或微信支付
 */
public class PaySelectActivity extends PayActivity implements View.OnClickListener {
	Handler mainHandler = new Handler();
	/**
	 * Gets the what = 1 Alipay result messages that PaySelectAliPayThread sends.
	 */
	Handler resultHandler = new PaySelectResultHandler(this);
	ProgressDialog progressDialog;
	/**
	 * Set on submit just before PaySelectPrepareTask starts, so submitYuyue picks zflag 2 for
	 * balance and 0 for Alipay.
	 */
	boolean isYuePay;
	/** 微信支付返回时本页面重新打开，订单号需保留 */
	static String orderNo;
	/**
	 * User-facing outcome text, set by createYuyue, submitWxYuyue, reportPaySuccess and sendWxPay.
	 */
	String resultMessage;
	/**
	 * payFlag is the flag reportPaySuccess passes to payOrder.
	 */
	int payFlag, spare;
	Runnable wxPayResumeTask = new PaySelectCacheTask(this);
	PayReq wxReq;
	/**
	 * price stays a string: it is sent as given and parsed only in startSignedPay, which needs it
	 * to be a decimal number such as "99.5".
	 */
	private String contactName, contactWay, appointmentTime, detail, price, sellId, name;
	private RadioGroup payWay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_select);
		contactName = getIntent().getStringExtra("lianxirenStr");
		contactWay = getIntent().getStringExtra("lianxifangshiStr");
		appointmentTime = getIntent().getStringExtra("yuyueshijianStr");
		detail = getIntent().getStringExtra("xiangximiaoshuStr");
		price = getIntent().getStringExtra("price");
		sellId = getIntent().getStringExtra("sellid");
		name = getIntent().getStringExtra("name");
		ImageLoader.getInstance().display(getIntent().getStringExtra("pic"),
				(ImageView) findViewById(R.id.pay_pic), AppState.imageOptions, null);
		((TextView) findViewById(R.id.pay_name)).setText(name);
		((TextView) findViewById(R.id.pay_detail)).setText(contactName + " " + contactWay + "\n" + appointmentTime
				+ "\n" + detail);
		((TextView) findViewById(R.id.pay_price)).setText("￥" + price);
		payWay = (RadioGroup) findViewById(R.id.pay_way);
		findViewById(R.id.pay_submit).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信支付成功返回后完成订单
		if (AppState.payInProgress && AppState.paySuccess && orderNo != null) {
			progressDialog = ProgressDialog.show(this, getString(R.string.app_tip), "正在完成和检查订单...");
			new Thread(wxPayResumeTask).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.pay_submit:
			if (payWay.getCheckedRadioButtonId() == R.id.pay_weixin) {
				// Only the WeChat path shows a progress dialog here before its task starts.
				progressDialog = ProgressDialog.show(this, getString(R.string.app_tip), "正在提交预约...");
				new Thread(new PaySelectLoadTask(this)).start();
			} else {
				isYuePay = payWay.getCheckedRadioButtonId() == R.id.pay_yue;
				new Thread(new PaySelectPrepareTask(this)).start();
			}
			break;
		}
	}

	/** 提交预约（余额或支付宝），得到订单号 */
	void submitYuyue() {
		// Balance uses zflag 2 and Alipay 0; a failed submission leaves orderNo null.
		orderNo = createYuyue(isYuePay ? 2 : 0);
	}

	/** 微信支付：提交预约并取得微信预支付订单 */
	void submitWxYuyue() {
		orderNo = createYuyue(1);
		// wxReq is null when the appointment or the prepay failed. resultMessage changes only for
		// a failed prepay, so a failed submission keeps createYuyue's text.
		wxReq = orderNo == null ? null : requestWxPay(orderNo);
		if (orderNo != null && wxReq == null) {
			resultMessage = "微信支付订单获取失败";
		}
	}

	/** 支付后由后台完成订单：余额支付时扣除余额，其它方式检查是否已到账 */
	void reportPaySuccess() {
		// Result 1 means paid and 2 means the balance was too low, which posts a notice and leaves
		// resultMessage unchanged. A negative result reads as a network failure, and anything
		// else, such as 0, as a payment failure.
		int result = payOrder(orderNo, payFlag);
		if (result == 1) {
			resultMessage = "支付成功";
		} else if (result == 2) {
			mainHandler.post(new BalanceInsufficientNotifier(this));
		} else {
			resultMessage = result < 0 ? "网络连接失败" : "支付失败";
		}
	}

	void sendWxPay() {
		// payType 1 marks this screen as the one that started WeChat Pay; the flags are set before
		// WeChat opens so onResume can see them.
		AppState.payType = 1;
		AppState.paySuccess = false;
		AppState.payInProgress = true;
		if (!sendToWeChat(wxReq)) {
			resultMessage = "无法启动微信支付";
			mainHandler.post(new PaySelectToastShower(this));
		}
	}

	void startSignedPay(String orderNo) {
		// The PayItem is built from the appointment's name, detail and parsed price, so the Alipay
		// order describes this booking.
		new PaySelectAliPayThread(this, signedOrderInfo(new PayItem(name, detail, Double.parseDouble(price)), orderNo)).start();
	}

	private String createYuyue(int zflag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act", "yuyue"));
		params.add(new BasicNameValuePair("user_id", "" + UserSession.userId));
		params.add(new BasicNameValuePair("sellid", sellId));
		params.add(new BasicNameValuePair("price", price));
		params.add(new BasicNameValuePair("lianxiren", contactName));
		params.add(new BasicNameValuePair("lianxifangshi", contactWay));
		params.add(new BasicNameValuePair("yuyueshijian", appointmentTime));
		params.add(new BasicNameValuePair("xiangximiaoshu", detail));
		params.add(new BasicNameValuePair("zflag", "" + zflag));
		// Sent as a form POST; HttpUtil.post returns the parsed JSON, and null stands for a failed
		// request.
		JSONObject json = HttpUtil.post("http://api.example/Ajax/Handler.ashx", params);
		// The JSON is turned back into text because orderNoOf takes the raw body.
		String no = json == null ? null : orderNoOf(json.toString());
		resultMessage = no != null ? "预约提交成功" : json == null ? "网络连接失败" : "预约提交失败";
		return no;
	}
}
