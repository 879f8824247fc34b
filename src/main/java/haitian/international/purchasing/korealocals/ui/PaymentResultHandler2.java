/*
 * Receives the Alipay result message, stores its numeric resultStatus in activity.payStatus and
 * shows a matching toast. Only the success status goes on to start balancePayRunnable.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import haitian.international.purchasing.korealocals.payment.PayResult;

/**
 * It is built with the no-argument Handler constructor, so its messages run on the looper of the
 * thread that creates it.
 */
class PaymentResultHandler2 extends Handler {
	
	final RequestActivity activity;
	
	PaymentResultHandler2(RequestActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		
		// msg.obj must be a String, or the cast fails.
		PayResult p = new PayResult((String) msg.obj);
		System.out.println("msg.obj:" + msg.obj);
		String strRet;
		JSONObject retJson = p.parseKeyValues(msg.obj.toString(), ";");
		
		try {
			// The braces are stripped before parsing, so a value of "{9000}" becomes 9000.
			activity.payStatus = Integer.parseInt(retJson
					.getString("resultStatus").replace("{", "").replace("}", ""));
		} catch (JSONException e) {
			// If the key is missing, payStatus keeps its previous value and the switch below uses
			// that.
			e.printStackTrace();
		}
		System.out.println("result" + p);
		switch (activity.payStatus) {
		case 9000:
			strRet = "支付成功！";
			Toast.makeText(activity, strRet, Toast.LENGTH_SHORT).show();
			new Thread(activity.balancePayRunnable).start();
			break;
		case 6001:
			strRet = "您已取消操作";
			Toast.makeText(activity, strRet, Toast.LENGTH_SHORT).show();
			break;
		case 8000:
			strRet = "支付处理中...！";
			Toast.makeText(activity, strRet, Toast.LENGTH_SHORT).show();
			break;
		case 6002:
			strRet = "网络连接失败";
			Toast.makeText(activity, strRet, Toast.LENGTH_SHORT).show();
			break;
		case 4000:
			strRet = "支付失败！";
			Toast.makeText(activity, strRet, Toast.LENGTH_SHORT).show();
			break;
		// Any status not listed above shows the system-busy message.
		default:
			strRet = "支付宝系统繁忙，请稍后再试";
			Toast.makeText(activity, strRet, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
