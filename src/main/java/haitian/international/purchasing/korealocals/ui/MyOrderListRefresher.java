/*
 * Runnable that redraws whichever of MyOrderActivity's tab lists it was built with by notifying
 * that tab's adapter, then ends the list's refresh through finishRefresh.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.widget.XListView;

class MyOrderListRefresher implements Runnable {
    final MyOrderActivity activity;
    private final XListView listView;

    MyOrderListRefresher(MyOrderActivity activity, XListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public void run() {
        // a matching list without an adapter falls through to the next checks
        if (this.listView.equals(activity.listTab4) && activity.adapter4 != null) {
            activity.adapter4.notifyDataSetChanged();
        } else if (this.listView.equals(activity.listTab3) && activity.adapter3 != null) {
            activity.adapter3.notifyDataSetChanged();
        } else if (this.listView.equals(activity.listTab2) && activity.adapter2 != null) {
            activity.adapter2.notifyDataSetChanged();
        } else if(activity.adapter1 != null) {
            activity.adapter1.notifyDataSetChanged();
        }

        // Runs on every path, even when no adapter was notified.
        activity.finishRefresh(this.listView);
    }
}
