/*
 * Fetches the release page given by the activity's current page field and posts it to the handler,
 * where MyReleaseReloadUpdater appends it.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class MyReleaseReloadLoader implements Runnable {
    final MyReleaseActivity activity;

    MyReleaseReloadLoader(MyReleaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ArrayList releases = this.activity.fetchReleases(this.activity.page);
        this.activity.handler.post(new MyReleaseReloadUpdater(this, releases));
    }
}
