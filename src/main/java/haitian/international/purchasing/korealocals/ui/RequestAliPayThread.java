/*
 * Alipay flow for RequestActivity. AliPay.pay blocks this worker thread, the result is logged, and
 * it is then passed to uiHandler (a PaymentResultHandler2) as a message with what 1.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

class RequestAliPayThread extends Thread {

	final RequestActivity activity;
	private final String payInfo;
	
	RequestAliPayThread(RequestActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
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
