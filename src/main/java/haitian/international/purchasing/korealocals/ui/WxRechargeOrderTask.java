/*
 * Creates LeftRechargeActivity's WeChat order off the UI thread, then posts RechargeCheckDoneTask
 * to its handler.
 */
package haitian.international.purchasing.korealocals.ui;

class WxRechargeOrderTask implements Runnable {
	final LeftRechargeActivity activity;

	WxRechargeOrderTask(LeftRechargeActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.createWxOrder();
		activity.handler.post(new RechargeCheckDoneTask(this));
	}
}
