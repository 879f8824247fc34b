package haitian.international.purchasing.korealocals.ui;

class ClearFoundLoadingTask implements Runnable {
    final FoundActivity activity;

    ClearFoundLoadingTask(FoundActivity owner)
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
