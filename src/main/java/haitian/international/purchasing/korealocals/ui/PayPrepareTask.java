/*
 * Calls submitOrder, then posts PayPrepareResult to mainHandler to act on the order number it
 * produced.
 */
package haitian.international.purchasing.korealocals.ui;

class PayPrepareTask implements Runnable {
    final PayDingdanActivity activity;

    PayPrepareTask(PayDingdanActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.submitOrder();
        activity.mainHandler.post(new PayPrepareResult(this));
    }
}
