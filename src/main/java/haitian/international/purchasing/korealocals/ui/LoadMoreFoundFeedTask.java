/*
 * Fetches the page FoundActivity.feedPage names through loadFeedPage, off the UI thread, then
 * posts the rows to ApplyFoundKoreaTask on FoundActivity's static handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadMoreFoundFeedTask implements Runnable {
    final FoundActivity activity;

    LoadMoreFoundFeedTask(FoundActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        // Loads whatever page feedPage holds when this runs.
        ArrayList arraylist = activity.loadFeedPage(activity.feedPage);
        FoundActivity.handler.post(new ApplyFoundKoreaTask(this, arraylist));
    }
}
