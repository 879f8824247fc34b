/*
 * Fetches page 1 of pings for ItemDetailActivty and posts the list, which may be null, to
 * ApplyCommentsTask through the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadCommentsTask implements Runnable {
    final ItemDetailActivty activity;

    LoadCommentsTask(ItemDetailActivty owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        ArrayList arraylist = activity.fetchPings(1);
        activity.handler.post(new ApplyCommentsTask(this, arraylist));
    }
}
