/*
 * Runs when LoadCommentsTask posts it to ItemDetailActivty's handler with the first page of pings
 * it fetched. It appends them to the activity's products and binds a fresh ProductAdapter over
 * that list.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.ProductAdapter;

import java.util.ArrayList;

class ApplyCommentsTask implements Runnable {
    final LoadCommentsTask task;
    private final ArrayList comments;

    ApplyCommentsTask(LoadCommentsTask owner, ArrayList arraylist)
    {
        task = owner;
        comments = arraylist;
    }

    @Override
    public void run()
    {
        if (comments != null)
        {
            task.activity.products.addAll(comments);
            task.activity.adapter = new ProductAdapter(task.activity, R.layout.koreafc_list_item, task.activity.products);
            task.activity.listView.setAdapter(task.activity.adapter);
        }
        // finishRefresh runs whether or not the fetch returned a list, so a null result still ends
        // the refresh.
        task.activity.finishRefresh();
    }
}
