/*
 * Places an order for one product and pays it from the balance, with Alipay or with WeChat Pay.
 * Product id, seller id, name, price and picture come from intent extras. On submit, WeChat runs
 * PayOrderCreateTask and the other two run PayPrepareTask; both end in createOrder, with zflag 1
 * for WeChat, 2 for balance and 0 for Alipay, and store the static orderNo. WeChat marks the
 * payment pending in AppState and onResume runs PayCheckTask after a reported success. Alipay runs
 * PayDingdanAliPayThread, which reports to messageHandler. confirmPayment turns the payOrder
 * result into tipMessage or a balance notice posted on mainHandler.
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

/**
 * 商品下单并支付：余额、支付宝或微信支付
 */
public class PayDingdanActivity extends PayActivity implements View.OnClickListener {
	Handler mainHandler = new Handler();
	/**
	 * Gets the what = 1 Alipay result messages that PayDingdanAliPayThread sends.
	 */
	Handler messageHandler = new PayResultHandler(this);
	ProgressDialog progressDialog;
	/** 微信支付返回时本页面重新打开，订单号需保留 */
	static String orderNo;
	/**
	 * tipMessage is the user-facing outcome text, set by createOrder, requestPrepay,
	 * confirmPayment and startWxPay.
	 */
	String productName, tipMessage;
	double price;
	/**
	 * payFlag is passed to payOrder in confirmPayment; startWxPay sets it to 1.
	 */
	int payFlag, resultStatus;
	/**
	 * Set on submit just before PayPrepareTask starts, so submitOrder picks zflag 2 for balance
	 * and 0 for Alipay.
	 */
	boolean yuePay;
	/**
	 * Order description that signAndPay passes to signedOrderInfo.
	 */
	PayItem order;
	Runnable wxResultTask = new PayCheckTask(this);
	PayReq wxReq;
	/**
	 * Both are intent strings appended to the order URL without encoding.
	 */
	private String productId, sellId;
	private RadioGroup payWay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_dingdan);
		productId = getIntent().getStringExtra("product_id");
		sellId = getIntent().getStringExtra("sellid");
		productName = getIntent().getStringExtra("name");
		// A missing price extra gives 0.
		price = getIntent().getDoubleExtra("price", 0);
		ImageLoader.getInstance().display(getIntent().getStringExtra("avatar"),
				(ImageView) findViewById(R.id.pay_pic), AppState.imageOptions, new PayImageCallback(this));
		((TextView) findViewById(R.id.pay_name)).setText(productName);
		((TextView) findViewById(R.id.pay_price)).setText("￥" + price);
		payWay = (RadioGroup) findViewById(R.id.pay_way);
		findViewById(R.id.pay_submit).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信支付成功返回后检查订单
		if (AppState.paymentInProgress && AppState.paySuccess && orderNo != null) {
			progressDialog = ProgressDialog.show(this, getString(R.string.app_tip), "正在完成和检查订单...");
			new Thread(wxResultTask).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.pay_submit:
			// Only the WeChat path shows a progress dialog here before its task starts.
			if (payWay.getCheckedRadioButtonId() == R.id.pay_weixin) {
				progressDialog = ProgressDialog.show(this, getString(R.string.app_tip), "正在提交订单...");
				new Thread(new PayOrderCreateTask(this)).start();
			} else {
				yuePay = payWay.getCheckedRadioButtonId() == R.id.pay_yue;
				new Thread(new PayPrepareTask(this)).start();
			}
			break;
		}
	}

	/** 下单（余额或支付宝），得到订单号 */
	void submitOrder() {
		// Balance orders use zflag 2 and Alipay orders 0; a failed order leaves orderNo null.
		orderNo = createOrder(yuePay ? 2 : 0);
	}

	/** 微信支付：下单并取得微信预支付订单 */
	void requestPrepay() {
		orderNo = createOrder(1);
		// Example outcomes: no order posts PayOrderFailToast with createOrder's text; an order
		// without prepay sets the prepay failure text and posts PayErrorMessageToast; success
		// posts nothing.
		wxReq = orderNo == null ? null : requestWxPay(orderNo);
		if (orderNo == null) {
			mainHandler.post(new PayOrderFailToast(this));
		} else if (wxReq == null) {
			tipMessage = "微信支付订单获取失败";
			mainHandler.post(new PayErrorMessageToast(this));
		}
	}

	/** 支付后由后台完成订单：余额支付时扣除余额，其它方式检查是否已到账 */
	void confirmPayment() {
		// Result 1 means paid and 2 means the balance was too low, which posts a notice and leaves
		// tipMessage unchanged. A negative result reads as a network failure, and anything else,
		// such as 0, as a payment failure.
		int result = payOrder(orderNo, payFlag);
		if (result == 1) {
			tipMessage = "支付成功";
		} else if (result == 2) {
			mainHandler.post(new PayBalanceInsufficientNotice(this));
		} else {
			tipMessage = result < 0 ? "网络连接失败" : "支付失败";
		}
	}

	void startWxPay() {
		if (wxReq == null) {
			// No request was obtained; requestPrepay has already posted the reason.
			return;
		}
		payFlag = 1;
		// payType 0 marks this screen as the one that started WeChat Pay; the flags are set before
		// WeChat opens so onResume can see them.
		AppState.payType = 0;
		AppState.paySuccess = false;
		AppState.paymentInProgress = true;
		if (!sendToWeChat(wxReq)) {
			tipMessage = "无法启动微信支付";
			mainHandler.post(new PayStatusMessageToast(this));
		}
	}

	void signAndPay(String orderNo) {
		new PayDingdanAliPayThread(this, signedOrderInfo(order, orderNo)).start();
	}

	private String createOrder(int zflag) {
		// The price is the double's string form, so 12.5 is sent as price=12.5 and 30 as
		// price=30.0.
		String body = HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=xiadan&user_id=" + UserSession.userId
				+ "&product_id=" + productId + "&sellid=" + sellId + "&price=" + price + "&zflag=" + zflag);
		String no = orderNoOf(body);
		// A null body means the request failed; a body without an order number means the server
		// refused the order.
		tipMessage = no != null ? "下单成功" : body == null ? "网络连接失败" : "下单失败";
		return no;
	}
}
