/*
 * Posted after PayCheckTask's confirmPayment. It closes any progress dialog, clears the global
 * paymentInProgress flag, and shows tipMessage as a short toast (a duration of 0 is LENGTH_SHORT).
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model2.AppState;

class PayCheckResult implements Runnable {
    final PayCheckTask parent;

    PayCheckResult(PayCheckTask parent) {
        this.parent = parent;
    }

    public void run() {
        if(this.parent.activity.progressDialog != null) {
            this.parent.activity.progressDialog.dismiss();
        }

        AppState.paymentInProgress = false;
        Toast.makeText(this.parent.activity, this.parent.activity.tipMessage, 0).show();
    }
}
