/*
 * Posted by KoreaFCActivity's back-key handler 2.5 seconds after the first press; running it
 * clears exitPressed, so the next back press only warns again.
 */
package haitian.international.purchasing.korealocals.ui;

class ClearKoreaExitTask implements Runnable {
    final KoreaFCActivity activity;

    ClearKoreaExitTask(KoreaFCActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        // This activity's flag is exitPressed, not the exitPending used by the other clear tasks.
        activity.exitPressed = false;
    }
}
