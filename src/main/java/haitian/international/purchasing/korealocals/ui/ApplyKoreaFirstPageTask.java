package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FeedAdapter;

import java.util.ArrayList;

class ApplyKoreaFirstPageTask implements Runnable {
    final LoadKoreaFirstPageTask task;
    private final ArrayList list;

    ApplyKoreaFirstPageTask(LoadKoreaFirstPageTask owner, ArrayList arraylist)
    {
        task = owner;
        list = arraylist;
    }

    @Override
    public void run()
    {
        if (list != null)
        {
            // The first page replaces products outright. On null, products is left as it was and
            // the view gets an adapter over it, so later pages appended to it show.
            task.activity.products = list;
            task.activity.productAdapter = new FeedAdapter(task.activity, R.layout.koreafc_list_item, task.activity.products);
            task.activity.listView.setAdapter(task.activity.productAdapter);
        } else
        {
            task.activity.productAdapter = new FeedAdapter(task.activity, R.layout.koreafc_list_item, task.activity.products);
            task.activity.listView.setAdapter(task.activity.productAdapter);
        }
        // Runs on both branches.
        task.activity.finishRefresh();
    }
}
