/*
 * Submits feedback through the activity, then posts a FeedbackResultUpdater to its handler, which
 * reads the resultCode set by that call.
 */
package haitian.international.purchasing.korealocals.ui;

class FeedbackSubmitTask implements Runnable {
	final FeedBackActivity feedbackActivity;

	FeedbackSubmitTask(FeedBackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}

	@Override
	public void run() {

		feedbackActivity.submitAdvice();

		feedbackActivity.handler.post(new FeedbackResultUpdater(this));

	}
}
