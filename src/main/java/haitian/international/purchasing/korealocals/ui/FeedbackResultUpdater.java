/*
 * Reports a feedback submission. It dismisses the progress dialog, which must have been shown. A
 * resultCode of 1 closes the screen with a success toast; any other code shows a failure toast and
 * keeps the form open.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class FeedbackResultUpdater implements Runnable {
	final FeedbackSubmitTask task;

	FeedbackResultUpdater(FeedbackSubmitTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		task.feedbackActivity.progressDialog.dismiss();

		if (task.feedbackActivity.resultCode == 1) {
			task.feedbackActivity.finish();
			Toast.makeText(task.feedbackActivity, "意见提交成功，我们会根据您的宝贵意见进行改进优化，谢谢您的支持", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(task.feedbackActivity, "意见提交失败，可能是网络问题", Toast.LENGTH_LONG).show();
		}
	}
}
