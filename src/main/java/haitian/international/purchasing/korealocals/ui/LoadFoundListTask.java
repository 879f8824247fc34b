/*
 * Fetches FoundActivity's first-tab items and posts them through the static FoundActivity.handler
 * to ApplyFoundListTask, which binds them to typeOneListView.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadFoundListTask implements Runnable {
    final FoundActivity activity;

    LoadFoundListTask(FoundActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        ArrayList arraylist = activity.fetchTypeOneItems();
        FoundActivity.handler.post(new ApplyFoundListTask(this, arraylist));
    }
}
