/*
 * Fetches pings for ItemDetailActivty's current page number and posts them to
 * ApplyMoreCommentsTask, which appends them to products.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadMoreCommentsTask implements Runnable {
    final ItemDetailActivty activity;

    LoadMoreCommentsTask(ItemDetailActivty owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        ArrayList arraylist = activity.fetchPings(activity.page);
        activity.handler.post(new ApplyMoreCommentsTask(this, arraylist));
    }
}
