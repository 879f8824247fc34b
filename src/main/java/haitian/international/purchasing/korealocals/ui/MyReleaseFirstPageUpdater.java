package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.adapter.DateListAdapter;

import java.util.ArrayList;

/**
 * Appends the releases to releaseItems, then rebuilds releaseAdapter and sets it on releaseList.
 */
class MyReleaseFirstPageUpdater implements Runnable {
    final MyReleaseFirstPageLoader parent;
    private final ArrayList orders;

    MyReleaseFirstPageUpdater(MyReleaseFirstPageLoader parent, ArrayList orders) {
        this.parent = parent;
        this.orders = orders;
    }

    public void run() {
        this.parent.activity.releaseItems.addAll(this.orders);
        if(this.parent.activity.releaseAdapter != null) {
            this.parent.activity.releaseAdapter.notifyDataSetChanged();
        }

        // A new adapter is built and set on every run; releaseAdapter always ends up pointing at
        // the one in use.
        this.parent.activity.releaseAdapter = new DateListAdapter(this.parent.activity, this.parent.activity.releaseItems);
        this.parent.activity.releaseList.setAdapter(this.parent.activity.releaseAdapter);
        this.parent.activity.finishRefresh();
    }
}
