/*
 * Applies the first page of follows that LoadFocusFirstPageTask fetched and posted through
 * FocusActivity's handler. It dismisses any progress dialog, then installs the list under a new
 * FriendListAdapter or appends it to the shown items, and ends with onLoadFinished.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FriendListAdapter;

import java.util.ArrayList;

class ApplyFocusFirstPageTask implements Runnable {
    final LoadFocusFirstPageTask loader;
    private final ArrayList list;

    ApplyFocusFirstPageTask(LoadFocusFirstPageTask owner, ArrayList arraylist)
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
        // A null adapter marks the first load. In that case the fetched list itself becomes items
        // and backs the new adapter. On later loads the rows are copied into the existing items
        // and the adapter is notified.
        if (loader.activity.adapter == null)
        {
            loader.activity.items = list;
            loader.activity.adapter = new FriendListAdapter(loader.activity, R.layout.fof_list_item, loader.activity.items);
            loader.activity.listView.setAdapter(loader.activity.adapter);
        } else
        {
            loader.activity.items.addAll(list);
            loader.activity.adapter.notifyDataSetChanged();
        }
        loader.activity.onLoadFinished();
    }
}
