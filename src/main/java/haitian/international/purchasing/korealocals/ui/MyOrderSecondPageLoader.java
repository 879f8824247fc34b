/*
 * Fetches order page 2 through fetchOrders off the UI thread and posts the orders to uiHandler for
 * MyOrderSecondPageUpdater.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class MyOrderSecondPageLoader implements Runnable {
    final MyOrderActivity activity;

    MyOrderSecondPageLoader(MyOrderActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ArrayList orders = this.activity.fetchOrders(2);
        MyOrderActivity.uiHandler.post(new MyOrderSecondPageUpdater(this, orders));
    }
}
