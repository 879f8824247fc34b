/*
 * Calls requestPrepay, then posts PayOrderCreateResult to mainHandler, which goes on to call
 * startWxPay.
 */
package haitian.international.purchasing.korealocals.ui;

class PayOrderCreateTask implements Runnable {
    final PayDingdanActivity activity;

    PayOrderCreateTask(PayDingdanActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.requestPrepay();
        activity.mainHandler.post(new PayOrderCreateResult(this));
    }
}
