/*
 * Started by PayDingdanActivity.signAndPay with signed order info. It builds an AliPay bound to
 * the activity and its messageHandler, runs the blocking pay call here, logs the outcome and sends
 * it on to messageHandler.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

/**
 * Calls AliPay.pay on its own thread because the call blocks until payment ends.
 */
class PayDingdanAliPayThread extends Thread {
    final PayDingdanActivity activity;
    private final String payInfo;

    PayDingdanAliPayThread(PayDingdanActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    public void run() {
        AliPay aliPay = new AliPay(this.activity, this.activity.messageHandler);
        String result = aliPay.pay(this.payInfo);
        Log.i("alipay", "result = " + result);
        // what = 1 with the raw result String in obj; the handler casts obj to String.
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        // messageHandler was created on the UI thread with the activity, so the result is handled
        // there and not on this thread.
        this.activity.messageHandler.sendMessage(message);
    }
}
