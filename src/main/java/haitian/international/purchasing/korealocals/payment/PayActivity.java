/*
 * Payment helpers for two channels. For Alipay, buildOrderInfo writes the order as quoted
 * key="value" pairs joined by &, and signedOrderInfo signs that exact string with RsaSigner, then
 * appends the sign and sign_type fields. For WeChat, requestWxPay turns a backend prepay reply
 * into a PayReq that sendToWeChat passes to the SDK. payOrder asks the backend to settle an order,
 * and orderNoOf reads an order number from a reply. The static helpers catch every exception and
 * return null or -1 instead.
 */
package haitian.international.purchasing.korealocals.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import haitian.international.purchasing.korealocals.model.PayItem;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public class PayActivity extends Activity
{
	/**
	 * Receives payment result messages, which PayHandler turns into toasts.
	 */
	public Handler mHandler = new PayHandler(this);

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	public String buildOrderInfo(PayItem payItem, String outTradeNo) {
		StringBuilder orderInfo = new StringBuilder();
		// Every value is wrapped in double quotes and both URLs are URL-encoded, and
		// signedOrderInfo signs exactly this text.
		orderInfo.append("partner=\"").append("YOUR_PARTNER_ID")
		.append("\"&out_trade_no=\"").append(outTradeNo)
		.append("\"&subject=\"").append(payItem.subject)
		.append("\"&body=\"").append(payItem.body)
		.append("\"&total_fee=\"").append(String.valueOf(payItem.price))
		.append("\"&notify_url=\"").append(URLEncoder.encode("http://api.shop.example/recevie.aspx"))
		.append("\"&service=\"mobile.securitypay.pay")
		.append("\"&_input_charset=\"UTF-8")
		.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com"))
		.append("\"&payment_type=\"1")
		.append("\"&seller_id=\"").append("YOUR_PARTNER_ID")
		.append("\"&it_b_pay=\"10m")
		.append("\"");
		return orderInfo.toString();
	}

	/** The order string signed for Alipay; without the merchant's key the signature stays empty. */
	public String signedOrderInfo(PayItem payItem, String outTradeNo) {
		String orderInfo = buildOrderInfo(payItem, outTradeNo);
		String sign = RsaSigner.sign(orderInfo, "YOUR_RSA_PRIVATE_KEY");
		// A Base64 signature can contain '+', '/' and '=', so it is URL-encoded before being
		// quoted.
		return orderInfo + "&sign=\"" + (sign == null ? "" : URLEncoder.encode(sign)) + "\"&" + getSignType();
	}

	/** Hands a prepay request to WeChat; false when WeChat Pay could not be started. */
	public boolean sendToWeChat(PayReq req) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The app id is registered with the SDK before the request is sent.
		api.registerApp("YOUR_WECHAT_APP_ID");
		return api.sendReq(req);
	}

	/** The order number of a backend order reply ({data:1, orderno}), else null. */
	public static String orderNoOf(String body) {
		try {
			JSONObject json = new JSONObject(body);
			return json.getInt("data") == 1 ? json.getString("orderno") : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** act=dingdan_zhifu: 1 已支付, 2 余额不足, 其它 失败; -1 网络错误 */
	public static int payOrder(String orderNo, int zflag) {
		try {
			// Any failure, including a reply with no integer "data", returns -1, the same value as
			// a network error.
			return new JSONObject(HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=dingdan_zhifu&user_id="
					+ UserSession.userId + "&orderno=" + orderNo + "&zflag=" + zflag)).getInt("data");
		} catch (Exception e) {
			return -1;
		}
	}

	/** act=weixin_zhifu: 微信预支付订单，失败时为 null */
	public static PayReq requestWxPay(String orderNo) {
		try {
			JSONObject json = new JSONObject(HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=weixin_zhifu&user_id="
					+ UserSession.userId + "&orderno=" + orderNo));
			// Only data == 1 gives a request. Every field except appId and packageValue comes from
			// the reply, and a missing one throws and returns null.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
