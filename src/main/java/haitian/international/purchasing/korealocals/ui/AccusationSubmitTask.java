/*
 * Does the worker-thread half of a report submission: it runs the blocking request, then hands
 * control back to the main thread.
 */
package haitian.international.purchasing.korealocals.ui;

class AccusationSubmitTask implements Runnable {
    final AccusationActivity activity;

    AccusationSubmitTask(AccusationActivity owner)
    {
        activity = owner;
    }

    @Override
    public void run()
    {
        // Submission completes on this thread before the result task is posted.
        activity.submitAccusation();
        // Posting to the handler keeps all dialog and toast work on the main thread.
        activity.handler.post(new AccusationResultTask(this));
    }
}
