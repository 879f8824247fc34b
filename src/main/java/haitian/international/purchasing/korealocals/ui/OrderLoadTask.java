/*
 * Creates the recharge order on the calling thread, then posts OrderLoadDoneTask to the activity's
 * handler, which acts on orderNo.
 */
package haitian.international.purchasing.korealocals.ui;

class OrderLoadTask implements Runnable {
	final LeftRechargeActivity activity;

	OrderLoadTask(LeftRechargeActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.createRechargeOrder();
		activity.handler.post(new OrderLoadDoneTask(this));
	}
}
