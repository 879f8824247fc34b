/*
 * Calls submitRating, then posts OrderPingjiaResult to the activity's handler, which reads the
 * result field that submitRating left.
 */
package haitian.international.purchasing.korealocals.ui;

class OrderPingjiaTask implements Runnable {
    final OrderPingjiaActivity activity;

    OrderPingjiaTask(OrderPingjiaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.submitRating();
        activity.handler.post(new OrderPingjiaResult(this));
    }
}
