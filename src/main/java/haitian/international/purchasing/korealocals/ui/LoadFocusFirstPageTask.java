/*
 * Fetches follows page 1 for FocusActivity and posts the result to ApplyFocusFirstPageTask, which
 * installs it or appends it.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class LoadFocusFirstPageTask implements Runnable {
    final FocusActivity activity;

    LoadFocusFirstPageTask(FocusActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        ArrayList arraylist = activity.fetchFollows(1);
        activity.handler.post(new ApplyFocusFirstPageTask(this, arraylist));
    }
}
