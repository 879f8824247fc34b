/*
 * Calls submitComment, then posts OrderPingjiaSubmitResult to the activity's handler to report the
 * shared result field.
 */
package haitian.international.purchasing.korealocals.ui;

class OrderPingjiaSubmitTask implements Runnable {
    final OrderPingjiaActivity activity;

    OrderPingjiaSubmitTask(OrderPingjiaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.submitComment();
        activity.handler.post(new OrderPingjiaSubmitResult(this));
    }
}
