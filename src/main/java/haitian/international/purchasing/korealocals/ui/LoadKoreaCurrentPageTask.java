/*
 * Fetches KoreaFCActivity products for the page number in activity.page at run time. The list is
 * posted to ApplyKoreaCurrentPageTask, which appends it.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadKoreaCurrentPageTask implements Runnable {
    final KoreaFCActivity activity;

    LoadKoreaCurrentPageTask(KoreaFCActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        ArrayList arraylist = activity.fetchProducts(activity.page);
        activity.handler.post(new ApplyKoreaCurrentPageTask(this, arraylist));
    }
}
