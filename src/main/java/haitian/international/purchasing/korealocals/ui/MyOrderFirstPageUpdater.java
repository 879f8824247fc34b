/*
 * Applies fetched first-page orders on the UI thread. It appends them to items3, notifies any
 * existing adapter3, then binds a fresh OrderListAdapter over items3 to listTab3 and ends that
 * list's refresh.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.OrderListAdapter;

import java.util.ArrayList;

class MyOrderFirstPageUpdater implements Runnable {
    final MyOrderFirstPageLoader parent;
    private final ArrayList orders;

    MyOrderFirstPageUpdater(MyOrderFirstPageLoader parent, ArrayList orders) {
        this.parent = parent;
        this.orders = orders;
    }

    public void run() {
        // Appending rather than replacing keeps the rows already in items3.
        parent.activity.items3.addAll(this.orders);
        if(parent.activity.adapter3 != null) {
            parent.activity.adapter3.notifyDataSetChanged();
        }

        parent.activity.adapter3 = new OrderListAdapter(parent.activity, R.layout.order_list_item, parent.activity.items3);
        parent.activity.listTab3.setAdapter(parent.activity.adapter3);
        parent.activity.finishRefresh(parent.activity.listTab3);
    }
}
