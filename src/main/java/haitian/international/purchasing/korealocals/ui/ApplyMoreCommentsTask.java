/*
 * Appends the page of pings fetched by LoadMoreCommentsTask to ItemDetailActivty's products and
 * notifies the existing adapter. It ends with finishRefresh in both the null and non-null cases.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class ApplyMoreCommentsTask implements Runnable {
    final LoadMoreCommentsTask task;
    private final ArrayList comments;

    ApplyMoreCommentsTask(LoadMoreCommentsTask owner, ArrayList arraylist)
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
            task.activity.adapter.notifyDataSetChanged();
        }
        task.activity.finishRefresh();
    }
}
