/*
 * Posted to FocusActivity's handler by LoadFocusCurrentPageTask with one more page of follows. It
 * closes any open progress dialog, appends the page to items and has the adapter redraw.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class ApplyFocusCurrentPageTask implements Runnable {
    final LoadFocusCurrentPageTask loader;
    private final ArrayList list;

    ApplyFocusCurrentPageTask(LoadFocusCurrentPageTask owner, ArrayList arraylist)
    {
        loader = owner;
        list = arraylist;
    }

    @Override
    public void run()
    {
        if (loader.activity.progressDialog != null)
        {
            loader.activity.progressDialog.dismiss();
        }
        // This needs adapter to be set already, since it is notified without a null check. A null
        // list leaves items as it was.
        if (list != null)
        {
            loader.activity.items.addAll(list);
            loader.activity.adapter.notifyDataSetChanged();
        }
        loader.activity.onLoadFinished();
    }
}
