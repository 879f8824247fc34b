/*
 * Fills the first of FoundActivity's three tab lists with items fetched by LoadFoundListTask. It
 * builds a new FoundAdapter for typeOneListView and then ends that list's loading state.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FoundAdapter;

import java.util.ArrayList;

class ApplyFoundListTask implements Runnable {
    final LoadFoundListTask fetcher;
    private final ArrayList list;

    ApplyFoundListTask(LoadFoundListTask owner, ArrayList arraylist)
    {
        fetcher = owner;
        list = arraylist;
    }

    @Override
    public void run()
    {
        // Fetched items are appended to typeOneItems, so earlier entries stay, and a new adapter
        // is built over the grown list. On null the view gets an adapter over a separate empty
        // list, and typeOneItems is left untouched.
        if (list != null)
        {
            fetcher.activity.typeOneItems.addAll(list);
            fetcher.activity.typeOneAdapter = new FoundAdapter(fetcher.activity, R.layout.found_list_item, fetcher.activity.typeOneItems);
            fetcher.activity.typeOneListView.setAdapter(fetcher.activity.typeOneAdapter);
        } else
        {
            fetcher.activity.typeOneAdapter = new FoundAdapter(fetcher.activity, R.layout.found_list_item, new ArrayList());
            fetcher.activity.typeOneListView.setAdapter(fetcher.activity.typeOneAdapter);
        }
        fetcher.activity.stopLoading(fetcher.activity.typeOneListView);
    }
}
