package haitian.international.purchasing.korealocals.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

class AliPayThread2 extends Thread {

	final RequestActivity activity;
	private final String payInfo;
	
	AliPayThread2(RequestActivity a, String s) {
		activity = a;
		payInfo = s;
	}
	
	@Override
	public void run() {
		AliPay alipay = new AliPay(activity, activity.uiHandler);
		String result = alipay.pay(payInfo);

		Log.i("alipay", "result = " + result);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.uiHandler.sendMessage(msg);
	}
}
