/*
 * Sets tipMessage to the insufficient-balance text and shows it as a short toast, so later toasts
 * that read tipMessage repeat this text.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PayBalanceInsufficientNotice implements Runnable {
    final PayDingdanActivity activity;

    PayBalanceInsufficientNotice(PayDingdanActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.tipMessage = "您的余额不足，请先充值或使用其它方式";
        Toast.makeText(this.activity, this.activity.tipMessage, Toast.LENGTH_SHORT).show();
    }
}
