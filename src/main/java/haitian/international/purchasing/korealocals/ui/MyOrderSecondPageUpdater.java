/*
 * Applies fetched second-page orders on the UI thread. It appends them to items4, notifies any
 * current adapter4, then binds a new OrderListAdapter over items4 to listTab4 and ends that list's
 * refresh.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.OrderListAdapter;

import java.util.ArrayList;

class MyOrderSecondPageUpdater implements Runnable {
    final MyOrderSecondPageLoader parent;
    private final ArrayList orders;

    MyOrderSecondPageUpdater(MyOrderSecondPageLoader parent, ArrayList orders) {
        this.parent = parent;
        this.orders = orders;
    }

    public void run() {
        parent.activity.items4.addAll(this.orders);
        if(parent.activity.adapter4 != null) {
            parent.activity.adapter4.notifyDataSetChanged();
        }

        // The new adapter wraps the same items4 list, so every row added so far is shown.
        parent.activity.adapter4 = new OrderListAdapter(parent.activity, R.layout.order_list_item, parent.activity.items4);
        parent.activity.listTab4.setAdapter(parent.activity.adapter4);
        parent.activity.finishRefresh(parent.activity.listTab4);
    }
}
