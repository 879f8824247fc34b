/*
 * Appends a page of products fetched by LoadKoreaCurrentPageTask to KoreaFCActivity's products and
 * notifies productAdapter. It then calls finishRefresh whether or not the fetch returned a list.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class ApplyKoreaCurrentPageTask implements Runnable {
    final LoadKoreaCurrentPageTask task;
    private final ArrayList list;

    ApplyKoreaCurrentPageTask(LoadKoreaCurrentPageTask owner, ArrayList arraylist)
    {
        task = owner;
        list = arraylist;
    }

    @Override
    public void run()
    {
        if (list != null)
        {
            task.activity.products.addAll(list);
            task.activity.productAdapter.notifyDataSetChanged();
        }
        task.activity.finishRefresh();
    }
}
