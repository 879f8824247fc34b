/*
 * Runs an Alipay payment for LeftRechargeActivity on its own thread, because AliPay.pay blocks
 * until the payment ends. The result string is then sent to the activity's resultHandler as a
 * message with what 1.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

class RechargeAliPayThread extends Thread {
	private final String payInfo;
	final LeftRechargeActivity activity;

	RechargeAliPayThread(LeftRechargeActivity activity,String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// 构造AliPayAPI对象
		AliPay aliPayTask = new AliPay(activity, activity.resultHandler);
		// 调用支付接口，获取支付结果
		String result = aliPayTask.pay(payInfo);
		Log.i("alipay", "result = " + result);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.resultHandler.sendMessage(msg);
	}
}
