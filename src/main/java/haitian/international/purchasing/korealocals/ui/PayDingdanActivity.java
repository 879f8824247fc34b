package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.UserInfo2;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.payment.PayActivity;
import haitian.international.purchasing.korealocals.payment.RsaSigner;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 商品下单并支付：余额、支付宝或微信支付
 */
public class PayDingdanActivity extends PayActivity implements View.OnClickListener {
	Handler mainHandler = new Handler();
	Handler messageHandler = new PayResultHandler(this);
	ProgressDialog progressDialog;
	/** 微信支付返回时本页面重新打开，订单号需保留 */
	static String orderNo;
	String friendName, tipMessage;
	double price;
	int payFlag, resultStatus;
	boolean yuePay;
	UserInfo2 userInfo;
	Runnable wxResultTask = new PayCheckTask(this);
	PayReq wxReq;
	private String productId, sellId;
	private RadioGroup payWay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_dingdan);
		productId = getIntent().getStringExtra("product_id");
		sellId = getIntent().getStringExtra("sellid");
		friendName = getIntent().getStringExtra("name");
		price = getIntent().getDoubleExtra("price", 0);
		ImageLoader.getInstance().display(getIntent().getStringExtra("avatar"),
				(ImageView) findViewById(R.id.pay_pic), AppState.imageOptions, new PayImageCallback(this));
		((TextView) findViewById(R.id.pay_name)).setText(friendName);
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
		orderNo = createOrder(yuePay ? 2 : 0);
	}

	/** 微信支付：下单并取得微信预支付订单 */
	void requestPrepay() {
		orderNo = createOrder(1);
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
			return;
		}
		payFlag = 1;
		AppState.payType = 0;
		AppState.paySuccess = false;
		AppState.paymentInProgress = true;
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		if (!api.sendReq(wxReq)) {
			tipMessage = "无法启动微信支付";
			mainHandler.post(new PayStatusMessageToast(this));
		}
	}

	void signAndPay(String orderNo) {
		String orderInfo = buildOrderInfo(userInfo, orderNo);
		String sign = RsaSigner.sign(orderInfo, "YOUR_RSA_PRIVATE_KEY");
		String payInfo = orderInfo + "&sign=\"" + (sign == null ? "" : URLEncoder.encode(sign)) + "\"&"
				+ getSignType();
		new AliPayThread(this, payInfo).start();
	}

	private String createOrder(int zflag) {
		String body = HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=xiadan&user_id=" + UserSession.userId
				+ "&product_id=" + productId + "&sellid=" + sellId + "&price=" + price + "&zflag=" + zflag);
		tipMessage = body == null ? "网络连接失败" : "下单失败";
		try {
			JSONObject json = new JSONObject(body);
			if (json.getInt("data") == 1) {
				tipMessage = "下单成功";
				return json.getString("orderno");
			}
		} catch (Exception e) {
		}
		return null;
	}

	/** act=dingdan_zhifu: 1 已支付, 2 余额不足, 其它 失败; -1 网络错误 */
	static int payOrder(String orderNo, int zflag) {
		try {
			return new JSONObject(HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=dingdan_zhifu&user_id="
					+ UserSession.userId + "&orderno=" + orderNo + "&zflag=" + zflag)).getInt("data");
		} catch (Exception e) {
			return -1;
		}
	}

	/** act=weixin_zhifu: 微信预支付订单，失败时为 null */
	static PayReq requestWxPay(String orderNo) {
		try {
			JSONObject json = new JSONObject(HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=weixin_zhifu&user_id="
					+ UserSession.userId + "&orderno=" + orderNo));
			if (json.getInt("data") != 1) {
				return null;
			}
			PayReq req = new PayReq();
			req.appId = "YOUR_WECHAT_APP_ID";
			req.partnerId = json.getString("partnerid");
			req.prepayId = json.getString("prepayid");
			req.nonceStr = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.packageValue = "Sign=WXPay";
			req.sign = json.getString("sign");
			return req;
		} catch (Exception e) {
			return null;
		}
	}
}
