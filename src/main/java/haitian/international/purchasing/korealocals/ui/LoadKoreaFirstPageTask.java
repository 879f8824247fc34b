/*
 * Fetches page 1 of KoreaFCActivity products and posts the result to ApplyKoreaFirstPageTask. That
 * task replaces products with it.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadKoreaFirstPageTask implements Runnable {
    final KoreaFCActivity activity;

    LoadKoreaFirstPageTask(KoreaFCActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        ArrayList arraylist = activity.fetchProducts(1);
        activity.handler.post(new ApplyKoreaFirstPageTask(this, arraylist));
    }
}
