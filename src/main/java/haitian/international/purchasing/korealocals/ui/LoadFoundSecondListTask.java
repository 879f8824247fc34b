/*
 * Fetches FoundActivity's second-tab items and posts them via the static FoundActivity.handler to
 * ApplyFoundSecondListTask, which shows them in typeTwoListView.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadFoundSecondListTask implements Runnable {
    final FoundActivity activity;

    LoadFoundSecondListTask(FoundActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        ArrayList arraylist = activity.fetchTypeTwoItems();
        FoundActivity.handler.post(new ApplyFoundSecondListTask(this, arraylist));
    }
}
