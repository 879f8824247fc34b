/*
 * Installs the feed fetched by LoadFoundFeedTask into the activity's feed list view, then clears
 * that view's loading state through stopLoading.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FeedAdapter;

import java.util.ArrayList;

class ApplyFoundFirstTabTask implements Runnable {
    final LoadFoundFeedTask fetcher;
    private final ArrayList list;

    ApplyFoundFirstTabTask(LoadFoundFeedTask owner, ArrayList arraylist)
    {
        fetcher = owner;
        list = arraylist;
    }

    @Override
    public void run()
    {
        // A fetched list replaces feedItems outright and backs a new FeedAdapter. On null the view
        // gets a FeedAdapter over a new empty list instead, and feedItems keeps its old value.
        if (list != null)
        {
            fetcher.activity.feedItems = list;
            fetcher.activity.feedAdapter = new FeedAdapter(fetcher.activity, R.layout.koreafc_list_item, fetcher.activity.feedItems);
            fetcher.activity.feedListView.setAdapter(fetcher.activity.feedAdapter);
        } else
        {
            fetcher.activity.feedAdapter = new FeedAdapter(fetcher.activity, R.layout.koreafc_list_item, new ArrayList());
            fetcher.activity.feedListView.setAdapter(fetcher.activity.feedAdapter);
        }
        // This runs in both branches, so the loading state also ends when nothing came back.
        fetcher.activity.stopLoading(fetcher.activity.feedListView);
    }
}
