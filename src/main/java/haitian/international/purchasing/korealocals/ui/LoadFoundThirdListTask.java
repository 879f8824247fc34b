/*
 * Fetches FoundActivity's third-tab items and hands them via the static FoundActivity.handler to
 * ApplyFoundThirdListTask for typeThreeListView.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadFoundThirdListTask implements Runnable {
    final FoundActivity activity;

    LoadFoundThirdListTask(FoundActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        ArrayList arraylist = activity.fetchTypeThreeItems();
        FoundActivity.handler.post(new ApplyFoundThirdListTask(this, arraylist));
    }
}
