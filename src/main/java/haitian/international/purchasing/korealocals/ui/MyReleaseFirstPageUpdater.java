/*
 * On the handler's thread, appends the first page to releaseItems and notifies any existing
 * releaseAdapter. It then installs a new DateListAdapter over releaseItems on releaseList and
 * calls finishRefresh.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.adapter.DateListAdapter;

import java.util.ArrayList;

class MyReleaseFirstPageUpdater implements Runnable {
    final MyReleaseFirstPageLoader parent;
    private final ArrayList releases;

    MyReleaseFirstPageUpdater(MyReleaseFirstPageLoader parent, ArrayList releases) {
        this.parent = parent;
        this.releases = releases;
    }

    public void run() {
        this.parent.activity.releaseItems.addAll(this.releases);
        if(this.parent.activity.releaseAdapter != null) {
            this.parent.activity.releaseAdapter.notifyDataSetChanged();
        }

        // Setting the new adapter on releaseList makes the list redraw from the shared
        // releaseItems.
        this.parent.activity.releaseAdapter = new DateListAdapter(this.parent.activity, this.parent.activity.releaseItems);
        this.parent.activity.releaseList.setAdapter(this.parent.activity.releaseAdapter);
        this.parent.activity.finishRefresh();
    }
}
