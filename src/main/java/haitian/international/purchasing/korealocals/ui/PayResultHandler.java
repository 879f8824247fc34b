/*
 * Handles a payment result message for PayDingdanActivity. It dismisses any progress dialog,
 * parses the message string into key/value pairs, stores resultStatus in the activity, and shows a
 * toast for each status. Status 9000 also opens a new progress dialog and starts wxResultTask on a
 * new thread.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.payment.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultHandler extends Handler {
    final PayDingdanActivity activity;

    PayResultHandler(PayDingdanActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }

        PayResult payResult = new PayResult((String)message.obj);
        System.out.println("msg.obj:"+message.obj);
        JSONObject data = payResult.parseKeyValues(message.obj.toString(), ";");

        try {
            // Braces are stripped before parsing, so a value of {9000} becomes 9000; if the key is
            // missing, the JSONException leaves resultStatus at its previous value.
            activity.resultStatus = Integer.parseInt(data.getString("resultStatus").replace("{","").replace("}",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("result"+payResult);
        switch(this.activity.resultStatus) {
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
                try {
                    // The dialog is kept in progressDialog so a later step can dismiss it; if
                    // showing it fails, the error is printed and the task still starts.
                    this.activity.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(R.string.app_tip), "正在完成和检查订单...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Thread(this.activity.wxResultTask).start();
                break;
            // Any status not listed, such as 5000, shows the system-busy toast.
            default:
                Toast.makeText(this.activity, "支付宝系统繁忙，请稍后再试", 0).show();
                break;
        }

    }
}
