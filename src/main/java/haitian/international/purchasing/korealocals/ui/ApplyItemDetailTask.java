/*
 * Posted by InitItemDetailTask once loadProductDetail has run. It binds products to a new
 * ProductAdapter on the detail list view, then starts refreshTask on a new thread.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.ProductAdapter;

class ApplyItemDetailTask implements Runnable {
    final InitItemDetailTask task;

    ApplyItemDetailTask(InitItemDetailTask owner)
    {
        task = owner;
    }

    @Override
    public void run()
    {
        task.activity.adapter = new ProductAdapter(task.activity, R.layout.koreafc_list_item, task.activity.products);
        // refreshTask is started only after the adapter is attached to the list view.
        task.activity.listView.setAdapter(task.activity.adapter);
        (new Thread(task.activity.refreshTask)).start();
    }
}
