/*
 * Shows a short toast saying that placing the order failed; it holds no state beyond the activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PayOrderFailToast implements Runnable {
    final PayDingdanActivity activity;

    PayOrderFailToast(PayDingdanActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(this.activity, "下单失败", Toast.LENGTH_SHORT).show();
    }
}
