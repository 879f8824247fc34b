/*
 * Screen for buying a membership period. A worker thread loads one price per PriceTable product
 * id, then fills the period spinner on the UI thread. Balance and Alipay clicks start
 * ApplyRunnable; WeChat starts CertificationCheckRunnable. Each package-private method does one
 * network step and leaves its outcome in fields such as orderNo, wxReq, availableCount and
 * resultMessage, for runnables posted to handler to show. A WeChat payment leaves the app:
 * startWxPay raises AppState.paymentPending, and onResume completes the order on return. orderNo
 * is static so it survives the page being reopened.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.common.PriceTable;
import haitian.international.purchasing.korealocals.model.PayItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.payment.PayActivity;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购买VIP会员（va 为 true 时申请V认证当地人）：余额、支付宝或微信支付
 */
public class RequestActivity extends PayActivity implements View.OnClickListener {
	Handler handler = new Handler();
	/**
	 * Receives the Alipay result from RequestAliPayThread as a message with what 1.
	 */
	Handler uiHandler = new PaymentResultHandler2(this);
	ProgressDialog progressDialog;
	TextView rechargeText;
	/**
	 * payFlag is what confirmPayment passes to payOrder; the WeChat paths set it to 1.
	 * availableCount is filled by queryLocCount.
	 */
	int availableCount, payFlag, payStatus, productId;
	boolean isBalancePay;
	PayItem order;
	/** 微信支付返回时本页面重新打开，订单号需保留 */
	static String orderNo;
	String price, productName, productDescription, resultMessage = "";
	/**
	 * One price per product id, in PriceTable order; null until loadPrices has read every entry.
	 */
	double[] prices;
	Runnable balancePayRunnable = new RefreshRunnable(this);
	Runnable orderRunnable = new OrderCreateRunnable(this);
	PayReq wxReq;
	private Spinner periodSpinner;

	/**
	 * loadPrices runs on the worker thread, and the spinner is filled on the UI thread only if
	 * prices arrived. On failure the spinner stays empty, and loadPrices has already queued the
	 * error toast.
	 */
	Runnable priceTask = new Runnable() {
		@Override
		public void run() {
			loadPrices();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (prices != null) {
						periodSpinner.setAdapter(new ArrayAdapter<String>(RequestActivity.this,
								android.R.layout.simple_spinner_item, PriceTable.periodNames));
						periodSpinner.setOnItemSelectedListener(new VipLevelSelectListener(RequestActivity.this));
					}
				}
			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request);
		((TextView) findViewById(R.id.title)).setText(getIntent().getBooleanExtra("va", false) ? "申请V认证当地人"
				: "申请VIP会员");
		rechargeText = (TextView) findViewById(R.id.request_price);
		periodSpinner = (Spinner) findViewById(R.id.request_period);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.pay_yue).setOnClickListener(this);
		findViewById(R.id.pay_alipay).setOnClickListener(this);
		findViewById(R.id.pay_weixin).setOnClickListener(this);
		new Thread(priceTask).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信支付成功返回后完成订单
		if (AppState.paymentPending && AppState.paySuccess && orderNo != null) {
			payFlag = 1;
			progressDialog = ProgressDialog.show(this, null, "正在完成和检查订单...");
			new Thread(balancePayRunnable).start();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			finish();
			return;
		}
		// Pay buttons do nothing until price is set. Back is handled above, so it always works.
		if (price == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.pay_yue:
		case R.id.pay_alipay:
			// Balance and Alipay share ApplyRunnable. isBalancePay later picks the zflag in
			// createOrder: 2 for balance, 0 for Alipay.
			isBalancePay = v.getId() == R.id.pay_yue;
			new Thread(new ApplyRunnable(this)).start();
			break;
		case R.id.pay_weixin:
			// The dialog is shown before the thread starts, so it already exists when the result
			// comes back.
			progressDialog = ProgressDialog.show(this, null, "正在提交订单...");
			new Thread(new CertificationCheckRunnable(this)).start();
			break;
		}
	}

	/** 按所选期限的商品下单（余额或支付宝），得到订单号 */
	void createOrder() {
		orderNo = createProductOrder(isBalancePay ? 2 : 0);
	}

	/** 微信支付：下单并取得微信预支付订单 */
	void requestWxOrder() {
		orderNo = createProductOrder(1);
		// There are three outcomes. If the order failed, orderNo is null and resultMessage comes
		// from createProductOrder. If only the prepay request failed, resultMessage is
		// overwritten. If both succeed, no toast is posted. In both failures wxReq is null, so
		// startWxPay returns at once.
		wxReq = orderNo == null ? null : requestWxPay(orderNo);
		if (orderNo != null && wxReq == null) {
			resultMessage = "微信支付订单获取失败";
		}
		if (wxReq == null) {
			handler.post(new MessageToastRunnable(this));
		}
	}

	/** 支付后由后台完成订单：余额支付时扣除余额，其它方式检查是否已到账；成功后成为VIP会员 */
	void confirmPayment() {
		// Result codes: 1 is success. 2 posts InsufficientBalanceNotifier and still takes the
		// failure text. Any negative value reads as a network failure, and anything else as a
		// payment failure.
		int result = payOrder(orderNo, payFlag);
		if (result == 1) {
			resultMessage = "支付成功，您已成为VIP会员";
			// Marks the session VIP locally; the profile is not reloaded here.
			UserSession.vipType = 1;
		} else {
			if (result == 2) {
				handler.post(new InsufficientBalanceNotifier(this));
			}
			resultMessage = result < 0 ? "网络连接失败" : "支付失败";
		}
	}

	/** 申请V认证当地人，由后台审核：1 成功，99 版本过低 */
	void queryLocCount() {
		try {
			// A null reply, bad JSON or a missing data key all throw and leave availableCount at
			// 0.
			availableCount = new JSONObject(HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=shenqing3&user_id="
					+ UserSession.userId + "&product_id=" + productId)).getInt("data");
		} catch (Exception e) {
			availableCount = 0;
		}
	}

	void startWxPay() {
		if (wxReq == null) {
			return;
		}
		// These are set before WeChat opens, so onResume knows a type-3 payment is in flight.
		// paySuccess starts false, and onResume confirms only after it has become true.
		payFlag = 1;
		AppState.payType = 3;
		AppState.paySuccess = false;
		AppState.paymentPending = true;
		if (!sendToWeChat(wxReq)) {
			resultMessage = "无法启动微信支付";
			handler.post(new ToastMessageRunnable(this));
		}
	}

	void startAlipay(String orderNo) {
		new RequestAliPayThread(this, signedOrderInfo(order, orderNo)).start();
	}

	/** act=getjiage: 各期限的价格，与商品编号同序 */
	private void loadPrices() {
		// The va extra chooses which id list is priced, the same switch that picks the title.
		int[] ids = getIntent().getBooleanExtra("va", false) ? PriceTable.vCertProductIds : PriceTable.vipProductIds;
		String url = "http://api.example/Ajax/Handler.ashx?act=getjiage&ids=";
		// Builds a comma list; for example, ids {11, 12, 13} add "11,12,13" after ids=.
		for (int i = 0; i < ids.length; i++) {
			url += (i > 0 ? "," : "") + ids[i];
		}
		try {
			// Exactly ids.length prices are read by index. A null reply or a shorter array throws
			// into the catch, which leaves prices null.
			JSONArray array = new JSONArray(HttpUtil.get(url));
			double[] list = new double[ids.length];
			for (int i = 0; i < list.length; i++) {
				list[i] = array.getDouble(i);
			}
			// Assigned only after the loop, so a partly filled array is never stored.
			prices = list;
		} catch (Exception e) {
			resultMessage = "价格获取失败，可能是网络问题";
			handler.post(new ToastMessageRunnable(this));
		}
	}

	private String createProductOrder(int zflag) {
		String body = HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=huiyuan_dingdan&user_id="
				+ UserSession.userId + "&product_id=" + productId + "&zflag=" + zflag);
		String no = orderNoOf(body);
		// The message covers three cases: an order number was found, there was no reply at all, or
		// the reply held no order number.
		resultMessage = no != null ? "下单成功" : body == null ? "网络连接失败" : "下单失败";
		return no;
	}
}
