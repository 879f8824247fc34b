/*
 * Handles a payment result message for PaySelectActivity. It dismisses any progress dialog, parses
 * the message into key/value pairs, stores resultStatus in the spare field, and shows a toast for
 * that status. On 9000 it also starts wxPayResumeTask on a new thread, without opening a new
 * dialog.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.payment.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

class PaySelectResultHandler extends Handler {
    final PaySelectActivity activity;

    PaySelectResultHandler(PaySelectActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }

        // message.obj must be a non-null String, because both the cast and the toString call
        // depend on it.
        PayResult payResult = new PayResult((String)message.obj);
        System.out.println("msg.obj:"+message.obj);
        JSONObject data = payResult.parseKeyValues(message.obj.toString(), ";");

        try {
            // Strips braces before parsing, so {6001} gives 6001; a JSONException leaves spare
            // unchanged, and the switch then sees its old value.
            this.activity.spare = Integer.parseInt(data.getString("resultStatus").replace("{","").replace("}",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("result"+payResult);
        switch(this.activity.spare) {
            case 8000:
                Toast.makeText(this.activity, "支付处理中...！", 0).show();
                break;
            case 6001:
                Toast.makeText(this.activity, "您已取消操作", 0).show();
                break;
            case 6002:
                Toast.makeText(this.activity, "网络连接失败", 0).show();
                break;
            case 4000:
                Toast.makeText(this.activity, "支付失败！", 0).show();
                break;
            case 9000:
                Toast.makeText(this.activity, "支付成功！", 0).show();
                (new Thread(this.activity.wxPayResumeTask)).start();
                break;
            // Any status other than 8000, 6001, 6002, 4000 and 9000 shows the busy toast.
            default:
                Toast.makeText(this.activity, "支付宝系统繁忙，请稍后再试", 0).show();
                break;
        }

    }
}
