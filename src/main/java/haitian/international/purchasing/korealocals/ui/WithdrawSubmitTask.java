/*
 * Submits the withdrawal, then posts a WithdrawResultNotifier.
 */
package haitian.international.purchasing.korealocals.ui;

class WithdrawSubmitTask implements Runnable
{
	final WithdrawalsActivity activity;
	
	WithdrawSubmitTask(WithdrawalsActivity a)
	{
		activity=a;
	}
	
	@Override
	public void run()
	{
		activity.submitWithdrawal();
		// Posted after submitWithdrawal returns, so the notifier reads the resultCode it set.
		activity.handler.post(new WithdrawResultNotifier(this));
	}
}
