package haitian.international.purchasing.korealocals.ui;

class NextActivityLoader implements Runnable {
    final NextActivity activity;

    NextActivityLoader(NextActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Runs off the UI thread; the finisher is posted only after this returns.
        activity.submitApplication();
        activity.handler.post(new NextActivityFinisher(this));
    }
}
