/*
 * Loads the records for owner.page off the UI thread, then posts TradingRecordRefreshTask to the
 * activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

class TradingRecordLoadMoreTask implements Runnable {
	final TradingRecordActivity owner;

	TradingRecordLoadMoreTask(TradingRecordActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.loadRecords(owner.page);
		owner.handler.post(new TradingRecordRefreshTask(this));
	}
}
