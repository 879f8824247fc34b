/*
 * Fetches follows for FocusActivity's page number as read when run starts. It posts the list to
 * ApplyFocusCurrentPageTask, which appends it.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadFocusCurrentPageTask implements Runnable {
    final FocusActivity activity;

    LoadFocusCurrentPageTask(FocusActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        ArrayList arraylist = activity.fetchFollows(activity.page);
        activity.handler.post(new ApplyFocusCurrentPageTask(this, arraylist));
    }
}
