/*
 * Runs after requestPrepay: it dismisses any progress dialog, then calls startWxPay.
 */
package haitian.international.purchasing.korealocals.ui;

class PayOrderCreateResult implements Runnable {
    final PayOrderCreateTask parent;

    PayOrderCreateResult(PayOrderCreateTask parent) {
        this.parent = parent;
    }

    public void run() {
        if(this.parent.activity.progressDialog != null) {
            this.parent.activity.progressDialog.dismiss();
        }

        this.parent.activity.startWxPay();
    }
}
