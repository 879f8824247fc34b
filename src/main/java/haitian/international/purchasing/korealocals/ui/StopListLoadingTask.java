/*
 * Lets FoundActivity's stopLoading be handed to a handler as a Runnable for one particular
 * XListView. It keeps the list it was built with and does nothing more.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.widget.XListView;

/**
 * Stops the loading state of one given list view through the activity's stopLoading.
 */
class StopListLoadingTask implements Runnable {
    final FoundActivity activity;
    private final XListView listView;

    StopListLoadingTask(FoundActivity owner, XListView xlistview)
    {
        activity = owner;
        listView = xlistview;
    }

    @Override
    public void run()
    {
        activity.stopLoading(listView);
    }
}
