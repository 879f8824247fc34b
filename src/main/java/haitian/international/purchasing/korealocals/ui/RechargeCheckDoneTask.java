package haitian.international.purchasing.korealocals.ui;

class RechargeCheckDoneTask implements Runnable {
	final CheckOrderTask task;

	RechargeCheckDoneTask(CheckOrderTask task) {
		this.task = task;
	}

	public void run() {
		if (task.activity.progressDialog != null)
			task.activity.progressDialog.dismiss();
		task.activity.launchWxPay();
	}
}
