/*
 * Fetches release page 1 via fetchReleases and posts the list to the activity's handler, where
 * MyReleaseFirstPageUpdater displays it.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class MyReleaseFirstPageLoader implements Runnable {
    final MyReleaseActivity activity;

    MyReleaseFirstPageLoader(MyReleaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ArrayList releases = this.activity.fetchReleases(1);
        this.activity.handler.post(new MyReleaseFirstPageUpdater(this, releases));
    }
}
