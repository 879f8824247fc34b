/*
 * Runs confirmPayment, then posts PayCheckResult to mainHandler to report tipMessage on the UI
 * side.
 */
package haitian.international.purchasing.korealocals.ui;

class PayCheckTask implements Runnable {
    final PayDingdanActivity activity;

    PayCheckTask(PayDingdanActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.confirmPayment();
        activity.mainHandler.post(new PayCheckResult(this));
    }
}
