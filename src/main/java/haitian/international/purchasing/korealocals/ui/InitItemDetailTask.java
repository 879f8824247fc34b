/*
 * Runs loadProductDetail, then posts ApplyItemDetailTask to the handler so binding follows the
 * load.
 */
package haitian.international.purchasing.korealocals.ui;

class InitItemDetailTask implements Runnable {
    final ItemDetailActivty activity;

    InitItemDetailTask(ItemDetailActivty owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        activity.loadProductDetail();
        activity.handler.post(new ApplyItemDetailTask(this));
    }
}
