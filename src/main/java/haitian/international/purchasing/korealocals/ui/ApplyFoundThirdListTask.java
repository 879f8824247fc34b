/*
 * Fills the third of FoundActivity's tab lists with items from LoadFoundThirdListTask. It sets a
 * new FoundAdapter on typeThreeListView and finally ends that view's loading state.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FoundAdapter;

import java.util.ArrayList;

class ApplyFoundThirdListTask implements Runnable {
    final LoadFoundThirdListTask fetcher;
    private final ArrayList list;

    ApplyFoundThirdListTask(LoadFoundThirdListTask owner, ArrayList arraylist)
    {
        fetcher = owner;
        list = arraylist;
    }

    @Override
    public void run()
    {
        // A non-null result is appended to typeThreeItems, keeping existing rows, and a new
        // adapter wraps the whole list. A null result gives the view an adapter over a fresh empty
        // list instead, while typeThreeItems keeps its contents.
        if (list != null)
        {
            fetcher.activity.typeThreeItems.addAll(list);
            fetcher.activity.typeThreeAdapter = new FoundAdapter(fetcher.activity, R.layout.found_list_item, fetcher.activity.typeThreeItems);
            fetcher.activity.typeThreeListView.setAdapter(fetcher.activity.typeThreeAdapter);
        } else
        {
            fetcher.activity.typeThreeAdapter = new FoundAdapter(fetcher.activity, R.layout.found_list_item, new ArrayList());
            fetcher.activity.typeThreeListView.setAdapter(fetcher.activity.typeThreeAdapter);
        }
        fetcher.activity.stopLoading(fetcher.activity.typeThreeListView);
    }
}
