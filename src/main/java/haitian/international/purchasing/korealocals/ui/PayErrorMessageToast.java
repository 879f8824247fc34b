/*
 * Shows the activity's current tipMessage as a short toast, so tipMessage must be set before this
 * is posted.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PayErrorMessageToast implements Runnable {
    final PayDingdanActivity activity;

    PayErrorMessageToast(PayDingdanActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(this.activity, this.activity.tipMessage, Toast.LENGTH_SHORT).show();
    }
}
