/*
 * Tops up the user's balance through Alipay or WeChat Pay. onClick checks the amount and starts an
 * order task on a worker thread: OrderLoadTask for Alipay, WxRechargeOrderTask for WeChat.
 * createRechargeOrder and createWxOrder call createOrder with zflag 0 or 1 and store the static
 * orderNo and resultMessage. On the WeChat path, launchWxPay marks the payment as pending in
 * AppState before handing over to WeChat, and onResume later runs wxPaySuccessTask once AppState
 * reports success. On the Alipay path, startAliPay signs the order with user and starts
 * RechargeAliPayThread, whose results arrive at resultHandler.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.PayItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.payment.PayActivity;
import haitian.international.purchasing.korealocals.util.HttpUtil;

/**
 * 余额充值：支付宝或微信支付
 */
public class LeftRechargeActivity extends PayActivity implements View.OnClickListener {
	Handler handler = new Handler();
	/**
	 * Receives the Alipay result messages sent by RechargeAliPayThread.
	 */
	Handler resultHandler = new PaymentResultHandler(this);
	ProgressDialog progressDialog;
	EditText amountEdit;
	/** 微信支付返回时本页面重新打开，订单号需保留 */
	static String orderNo;
	/**
	 * User-facing outcome text set by createOrder, or by createWxOrder when prepay fails;
	 * launchWxPay shows it in a toast.
	 */
	String resultMessage;
	/**
	 * Amount typed by the user; it goes into the order request and must be above 0.
	 */
	double price;
	/**
	 * rechargeResult holds the code payOrder returns in confirmRecharge.
	 */
	int rechargeResult, rechargeStatus;
	/**
	 * Order description passed to signedOrderInfo by startAliPay.
	 */
	PayItem user;
	Runnable wxPaySuccessTask = new RechargeTask(this);
	PayReq wxReq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_left_recharge);
		amountEdit = (EditText) findViewById(R.id.recharge_count);
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.pay_alipay).setOnClickListener(this);
		findViewById(R.id.pay_weixin).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信支付成功返回后完成充值
		if (AppState.rechargePending && AppState.paySuccess && orderNo != null) {
			progressDialog = ProgressDialog.show(this, null, "完成充值中，请稍后...");
			new Thread(wxPaySuccessTask).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.pay_alipay:
		case R.id.pay_weixin:
			try {
				// Text that is empty or not a number, such as "abc", becomes 0, and with "-5" it
				// fails the check below as well, so no order is sent.
				price = Double.parseDouble(amountEdit.getText().toString());
			} catch (NumberFormatException e) {
				price = 0;
			}
			if (price <= 0) {
				Toast.makeText(this, "请填写充值金额", Toast.LENGTH_SHORT).show();
				break;
			}
			progressDialog = ProgressDialog.show(this, null, "正在提交订单...");
			// WeChat needs a prepay request on top of the order, so it runs a different task than
			// Alipay.
			new Thread(v.getId() == R.id.pay_weixin ? new WxRechargeOrderTask(this) : new OrderLoadTask(this)).start();
			break;
		}
	}

	/** 充值下单（支付宝），得到订单号 */
	void createRechargeOrder() {
		// zflag 0 requests an Alipay order; orderNo stays null when the order fails.
		orderNo = createOrder(0);
	}

	/** 充值下单（微信）并取得微信预支付订单 */
	void createWxOrder() {
		orderNo = createOrder(1);
		// wxReq is null when the order failed or the prepay request failed. resultMessage changes
		// only in the second case, so a failed order keeps createOrder's text.
		wxReq = orderNo == null ? null : requestWxPay(orderNo);
		if (orderNo != null && wxReq == null) {
			resultMessage = "微信支付订单获取失败";
		}
	}

	/** 支付后由后台完成充值：到账后才增加余额 */
	void confirmRecharge() {
		// Flag 0 is passed to payOrder along with the stored order number.
		rechargeResult = payOrder(orderNo, 0);
	}

	void launchWxPay() {
		if (wxReq == null) {
			// Shows why there is nothing to send, e.g. the prepay failure text set in
			// createWxOrder.
			Toast.makeText(this, resultMessage, Toast.LENGTH_SHORT).show();
			return;
		}
		// Flags are set before WeChat opens so onResume can tell the return belongs to a recharge.
		// payType 2 tells this screen apart from PaySelectActivity (1) and PayDingdanActivity (0).
		AppState.payType = 2;
		AppState.paySuccess = false;
		AppState.rechargePending = true;
		if (!sendToWeChat(wxReq)) {
			Toast.makeText(this, "无法启动微信支付", Toast.LENGTH_SHORT).show();
		}
	}

	void startAliPay(String orderNo) {
		new RechargeAliPayThread(this, signedOrderInfo(user, orderNo)).start();
	}

	private String createOrder(int zflag) {
		// The amount is the double's string form, so typing 50 sends amt=50.0.
		String body = HttpUtil.get("http://shop.example/Ajax/Handler.ashx?act=chongzhi&user_id=" + UserSession.userId
				+ "&amt=" + price + "&zflag=" + zflag);
		String no = orderNoOf(body);
		// A null body means the request failed; a body without an order number means the server
		// refused the order.
		resultMessage = no != null ? "下单成功" : body == null ? "网络连接失败" : "下单失败";
		return no;
	}
}
