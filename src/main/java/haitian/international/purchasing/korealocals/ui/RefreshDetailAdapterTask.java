/*
 * Rebinds ItemDetailActivty's products to a new ProductAdapter on the detail list view, then ends
 * the refresh.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.ProductAdapter;

class RefreshDetailAdapterTask implements Runnable {
    final ItemDetailActivty activity;

    RefreshDetailAdapterTask(ItemDetailActivty owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        activity.adapter = new ProductAdapter(activity, R.layout.koreafc_list_item, activity.products);
        activity.listView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        // finishRefresh runs last, after the new adapter has been attached.
        activity.finishRefresh();
    }
}
