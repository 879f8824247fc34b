/*
 * Worker-thread body that calls NextActivity.submitApplication, then posts a NextActivityFinisher
 * to the activity's handler so the follow-up runs on that handler's thread.
 */
package haitian.international.purchasing.korealocals.ui;

class NextActivitySubmitTask implements Runnable {
    final NextActivity activity;

    NextActivitySubmitTask(NextActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Runs off the UI thread; the finisher is posted only after this returns.
        activity.submitApplication();
        activity.handler.post(new NextActivityFinisher(this));
    }
}
