/*
 * Calls submitYuyue, then posts a PayOrderFetchTask built from this task to the activity's
 * mainHandler.
 */
package haitian.international.purchasing.korealocals.ui;

class PaySelectPrepareTask implements Runnable {
    final PaySelectActivity activity;

    PaySelectPrepareTask(PaySelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.submitYuyue();
        activity.mainHandler.post(new PayOrderFetchTask(this));
    }
}
