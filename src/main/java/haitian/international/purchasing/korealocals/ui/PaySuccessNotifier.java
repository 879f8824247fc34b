/*
 * Dismisses any progress dialog. Only when resultMessage equals 预约提交成功 does it set payFlag to 1
 * and call sendWxPay, and the message is toasted either way.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class PaySuccessNotifier implements Runnable {
	final PaySelectLoadTask owner;

	PaySuccessNotifier(PaySelectLoadTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (owner.owner.progressDialog != null) {
			owner.owner.progressDialog.dismiss();
		}
		if ("预约提交成功".equals(owner.owner.resultMessage)) {
			owner.owner.payFlag = 1;
			owner.owner.sendWxPay();
		}
		Toast.makeText(owner.owner, owner.owner.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
