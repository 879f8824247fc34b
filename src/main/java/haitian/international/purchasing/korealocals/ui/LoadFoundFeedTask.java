/*
 * Worker-thread body that fetches page 1 of FoundActivity's feed through loadFeedPage and hands
 * the list to ApplyFoundFirstTabTask on FoundActivity's static handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadFoundFeedTask implements Runnable {
    final FoundActivity activity;

    LoadFoundFeedTask(FoundActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        // Always page 1 of the feed. LoadMoreFoundFeedTask reads feedPage instead.
        ArrayList arraylist = activity.loadFeedPage(1);
        FoundActivity.handler.post(new ApplyFoundFirstTabTask(this, arraylist));
    }
}
