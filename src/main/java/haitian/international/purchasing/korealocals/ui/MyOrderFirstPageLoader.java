/*
 * Fetches order page 1 through fetchOrders off the UI thread, then posts the orders to uiHandler
 * for MyOrderFirstPageUpdater to show.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class MyOrderFirstPageLoader implements Runnable {
    final MyOrderActivity activity;

    MyOrderFirstPageLoader(MyOrderActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ArrayList orders = this.activity.fetchOrders(1);
        MyOrderActivity.uiHandler.post(new MyOrderFirstPageUpdater(this, orders));
    }
}
