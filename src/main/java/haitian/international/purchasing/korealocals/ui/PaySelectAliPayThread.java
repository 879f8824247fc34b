/*
 * Started by PaySelectActivity.startSignedPay with signed order info. It runs the blocking
 * AliPay.pay call off the UI thread and forwards the raw result to the activity's resultHandler,
 * which AliPay is also given.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

/**
 * 支付宝支付
 */
class PaySelectAliPayThread extends Thread {
	final PaySelectActivity owner;
	private final String orderInfo;

	PaySelectAliPayThread(PaySelectActivity activity, String info) {
		owner = activity;
		orderInfo = info;
	}
	
	@Override
	public void run() {
		AliPay alipay = new AliPay(owner, owner.resultHandler);

		String result = alipay.pay(orderInfo);

		Log.i("alipay", "result = " + result);
		// The result goes to resultHandler as a message with what = 1 and the raw result string in
		// obj.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.resultHandler.sendMessage(msg);
	}
}
