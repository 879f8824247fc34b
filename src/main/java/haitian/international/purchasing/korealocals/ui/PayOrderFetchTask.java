/*
 * Acts on the order number the payment screen holds. If it is non-empty, isYuePay picks payFlag 2
 * and a new thread running wxPayResumeTask; otherwise it picks payFlag 0 and startSignedPay. If it
 * is null or empty, a notice is appended to resultMessage, and the toast follows in every case.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PayOrderFetchTask implements Runnable {
	final PaySelectPrepareTask owner;

	PayOrderFetchTask(PaySelectPrepareTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (owner.activity.orderNo != null && owner.activity.orderNo.length() > 0) {
			if (owner.activity.isYuePay) {
				owner.activity.payFlag = 2;
				new Thread(owner.activity.wxPayResumeTask).start();
			} else {
				owner.activity.payFlag = 0;
				owner.activity.startSignedPay(owner.activity.orderNo);
			}
		} else {
			owner.activity.resultMessage = owner.activity.resultMessage + ",订单号未能获取";
		}
		Toast.makeText(owner.activity, owner.activity.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
