/*
 * Copies the balance, income and expense held in UserSession into the account screen's three text
 * views, each prefixed with a yuan sign. AccountRefreshTask posts it after loading.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.model2.UserSession;

class AccountPriceUpdater implements Runnable {
	final AccountRefreshTask task;
	AccountPriceUpdater(AccountRefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.accountActivity.leftMoneyCount.setText("￥"
				+ UserSession.balance);
		task.accountActivity.incomeCount.setText("￥"
				+ UserSession.income);
		task.accountActivity.payedCount.setText("￥"
				+ UserSession.expense);
	}

}
