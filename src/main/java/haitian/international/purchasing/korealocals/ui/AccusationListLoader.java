package haitian.international.purchasing.korealocals.ui;

class AccusationListLoader implements Runnable {
    final AccusationListActivity activity;

    AccusationListLoader(AccusationListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Results stay in the activity, so ListLoadedUpdater has to read them from there.
        this.activity.fetchAccusations(this.activity.page);
        this.activity.handler.post(new ListLoadedUpdater(this));
    }
}
