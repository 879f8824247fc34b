/*
 * Runs on the handler after confirmRecharge and dismisses the progress dialog. Only a
 * rechargeResult of 1 counts as success: it clears AppState.rechargePending and finishes the
 * activity. Any other value shows a failure toast and keeps the activity open.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model2.AppState;

class RechargeResultTask implements Runnable {
	final RechargeTask task;

	RechargeResultTask(RechargeTask task) {
		this.task = task;
	}

	public void run() {
		if (task.activity.progressDialog != null)
			task.activity.progressDialog.dismiss();
		if (task.activity.rechargeResult == 1) {
			AppState.rechargePending = false;
			task.activity.finish();
			Toast.makeText(task.activity, "充值成功",
					Toast.LENGTH_LONG).show();
		} else
			// 充值失败，可能是网络问题
			Toast.makeText(task.activity, "充值失败，可能是网络问题",
					Toast.LENGTH_LONG).show();
	}
}
