package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class AccusationListLoader implements Runnable {
    final AccusationListActivity activity;

    AccusationListLoader(AccusationListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The fetched page goes to ListLoadedUpdater, which appends it on the UI thread.
        ArrayList list = this.activity.fetchAccusations(this.activity.page);
        this.activity.handler.post(new ListLoadedUpdater(this, list));
    }
}
