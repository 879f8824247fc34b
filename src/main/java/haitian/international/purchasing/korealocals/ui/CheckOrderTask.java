package haitian.international.purchasing.korealocals.ui;

class CheckOrderTask implements Runnable {
	final LeftRechargeActivity activity;

	CheckOrderTask(LeftRechargeActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.createWxOrder();
		activity.handler.post(new RechargeCheckDoneTask(this));
	}
}
