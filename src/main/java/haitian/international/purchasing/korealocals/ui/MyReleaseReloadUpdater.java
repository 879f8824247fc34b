/*
 * On the handler's thread, appends a reloaded release page to releaseItems, notifies
 * releaseAdapter and ends the refresh.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class MyReleaseReloadUpdater implements Runnable {
    final MyReleaseReloadLoader parent;
    private final ArrayList releases;

    MyReleaseReloadUpdater(MyReleaseReloadLoader parent, ArrayList releases) {
        this.parent = parent;
        this.releases = releases;
    }

    public void run() {
        this.parent.activity.releaseItems.addAll(this.releases);
        // There is no null check here, so releaseAdapter must already be set.
        this.parent.activity.releaseAdapter.notifyDataSetChanged();
        this.parent.activity.finishRefresh();
    }
}
