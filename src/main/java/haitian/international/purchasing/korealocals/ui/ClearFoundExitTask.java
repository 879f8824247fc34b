/*
 * Runnable tied to one FoundActivity for its whole life; each run writes false to that activity's
 * exitPending field, so the task can be posted and forgotten.
 */
package haitian.international.purchasing.korealocals.ui;

class ClearFoundExitTask implements Runnable {
    final FoundActivity activity;

    ClearFoundExitTask(FoundActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        // Resets exitPending whenever this posted task runs.
        activity.exitPending = false;
    }
}
