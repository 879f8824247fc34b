/*
 * Runs on the UI thread after a refund request. It always closes the progress dialog. On result 1
 * it finishes the activity with a success toast; otherwise it shows a failure toast and stays.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class RefundResultRunnable implements Runnable {
	final RefundRunnable owner;

	RefundResultRunnable(RefundRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.progressDialog.dismiss();
		if (owner.activity.result == 1) {
			owner.activity.finish();
			Toast.makeText(owner.activity, "申请提交成功，工作人员将会尽快审核，请您耐心等待",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(owner.activity, "申请提交失败，可能是网络问题或您填写的订单号有误",
					Toast.LENGTH_LONG).show();
		}
	}
}
