/*
 * Holds one FirstLogOrRegActivity for its whole life and writes false to that activity's
 * exitPending field each time it runs.
 */
package haitian.international.purchasing.korealocals.ui;

/**
 * Runnable whose only effect is to reset the owner's exitPending flag.
 */
class ClearLoginExitTask implements Runnable {
    final FirstLogOrRegActivity activity;

    ClearLoginExitTask(FirstLogOrRegActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        activity.exitPending = false;
    }
}
