/*
 * Confirms the recharge on the calling thread, then posts RechargeResultTask to the activity's
 * handler to report the result.
 */
package haitian.international.purchasing.korealocals.ui;

class RechargeTask implements Runnable {
	final LeftRechargeActivity activity;

	RechargeTask(LeftRechargeActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.confirmRecharge();
		activity.handler.post(new RechargeResultTask(this));
	}
}
