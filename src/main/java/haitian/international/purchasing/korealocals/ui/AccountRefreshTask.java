/*
 * Loads account data through the activity, then posts an AccountPriceUpdater to the activity's
 * handler, so the text views are set only after loading has finished.
 */
package haitian.international.purchasing.korealocals.ui;

class AccountRefreshTask implements Runnable {
	final AccountManageActivity accountActivity;

	AccountRefreshTask(AccountManageActivity accountActivity) {
		this.accountActivity = accountActivity;
	}
	
	@Override
	public void run() {
		accountActivity.loadAccountInfo();
		
		accountActivity.handler.post(new AccountPriceUpdater(this));
	}

}
