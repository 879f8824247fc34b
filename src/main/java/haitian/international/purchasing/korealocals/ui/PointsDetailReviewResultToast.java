/*
 * Reports a review submit after dismissing any progress dialog. submitResult 1 toasts 评价成功 and
 * closes the screen, 99 toasts 您已经评价过, and any other value toasts 评价失败 and keeps the screen open.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PointsDetailReviewResultToast implements Runnable {
	final PointsDetailSubmitTask owner;

	PointsDetailReviewResultToast(PointsDetailSubmitTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (owner.owner.progressDialog != null) {
			owner.owner.progressDialog.dismiss();
		}
		if (owner.owner.submitResult == 1) {
			Toast.makeText(owner.owner, "评价成功", Toast.LENGTH_SHORT).show();
			owner.owner.finish();
		} else if (owner.owner.submitResult == 99) {
			Toast.makeText(owner.owner, "您已经评价过", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.owner, "评价失败", Toast.LENGTH_SHORT).show();
		}
	}
}
