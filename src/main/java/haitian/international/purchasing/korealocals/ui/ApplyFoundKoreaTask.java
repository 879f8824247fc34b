/*
 * Adds a further page of feed items from LoadMoreFoundFeedTask to feedItems and redraws the feed
 * adapter, then ends the loading state on feedListView.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class ApplyFoundKoreaTask implements Runnable {
    final LoadMoreFoundFeedTask fetcher;
    private final ArrayList list;

    ApplyFoundKoreaTask(LoadMoreFoundFeedTask owner, ArrayList arraylist)
    {
        fetcher = owner;
        list = arraylist;
    }

    @Override
    public void run()
    {
        // Skipped when the fetch gave null or no adapter exists yet.
        if (list != null && fetcher.activity.feedAdapter != null)
        {
            fetcher.activity.feedItems.addAll(list);
            fetcher.activity.feedAdapter.notifyDataSetChanged();
        }
        fetcher.activity.stopLoading(fetcher.activity.feedListView);
    }
}
