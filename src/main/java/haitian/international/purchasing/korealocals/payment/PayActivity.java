package haitian.international.purchasing.korealocals.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import haitian.international.purchasing.korealocals.model.UserInfo2;

import java.net.URLEncoder;

public class PayActivity extends Activity
{
	public Handler mHandler = new PayHandler(this);

	public String getSignType() {
		String  getSignType = "sign_type=\"RSA\"";
		return  getSignType;
	}

	public String buildOrderInfo(UserInfo2 userInfo, String outTradeNo) {
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append("partner=\"").append("YOUR_PARTNER_ID")
		.append("\"&out_trade_no=\"").append(outTradeNo)
		.append("\"&subject=\"").append(userInfo.subject)
		.append("\"&body=\"").append(userInfo.body)
		.append("\"&total_fee=\"").append(String.valueOf(userInfo.price))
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
