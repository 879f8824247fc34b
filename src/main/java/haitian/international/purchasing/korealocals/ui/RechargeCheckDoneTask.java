/*
 * Runs after WxRechargeOrderTask. It dismisses the progress dialog if there is one, then launches
 * the WeChat payment.
 */
package haitian.international.purchasing.korealocals.ui;

class RechargeCheckDoneTask implements Runnable {
	final WxRechargeOrderTask task;

	RechargeCheckDoneTask(WxRechargeOrderTask task) {
		this.task = task;
	}

	public void run() {
		if (task.activity.progressDialog != null)
			task.activity.progressDialog.dismiss();
		task.activity.launchWxPay();
	}
}
