package haitian.international.purchasing.korealocals.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import haitian.international.purchasing.korealocals.payment.PayResult;

class RequestPayResultHandler extends Handler {
	
	final RequestActivity activity;
	
	RequestPayResultHandler(RequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		PayResult payResult = new PayResult((String) msg.obj);
		System.out.println("msg.obj:" + msg.obj);
		JSONObject retJson = payResult.parseKeyValues(msg.obj.toString(), ";");
		
		try {
			activity.payStatus = Integer.parseInt(retJson
					.getString("resultStatus").replace("{", "").replace("}", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("result" + payResult);
		switch (activity.payStatus) {
		case 9000:
			Toast.makeText(activity, "支付成功！", Toast.LENGTH_SHORT).show();
			new Thread(activity.balancePayRunnable).start();
			break;
		case 6001:
			Toast.makeText(activity, "您已取消操作", Toast.LENGTH_SHORT).show();
			break;
		case 8000:
			Toast.makeText(activity, "支付处理中...！", Toast.LENGTH_SHORT).show();
			break;
		case 6002:
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
			break;
		case 4000:
			Toast.makeText(activity, "支付失败！", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity, "支付宝系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
