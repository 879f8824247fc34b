/*
 * Fills the second of FoundActivity's tab lists with items fetched by LoadFoundSecondListTask. It
 * binds them through a new FoundAdapter on typeTwoListView and then ends that list's loading
 * state.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FoundAdapter;

import java.util.ArrayList;

class ApplyFoundSecondListTask implements Runnable {
    final LoadFoundSecondListTask fetcher;
    private final ArrayList list;

    ApplyFoundSecondListTask(LoadFoundSecondListTask owner, ArrayList arraylist)
    {
        fetcher = owner;
        list = arraylist;
    }

    @Override
    public void run()
    {
        // Fetched rows are appended to typeTwoItems rather than replacing it, and a new adapter is
        // created over the combined list. On null the view instead shows an adapter over a
        // separate empty list, and typeTwoItems is not touched.
        if (list != null)
        {
            fetcher.activity.typeTwoItems.addAll(list);
            fetcher.activity.typeTwoAdapter = new FoundAdapter(fetcher.activity, R.layout.found_list_item, fetcher.activity.typeTwoItems);
            fetcher.activity.typeTwoListView.setAdapter(fetcher.activity.typeTwoAdapter);
        } else
        {
            fetcher.activity.typeTwoAdapter = new FoundAdapter(fetcher.activity, R.layout.found_list_item, new ArrayList());
            fetcher.activity.typeTwoListView.setAdapter(fetcher.activity.typeTwoAdapter);
        }
        fetcher.activity.stopLoading(fetcher.activity.typeTwoListView);
    }
}
