/*
 * Calls loadRecords(1), then posts a TradingRecordUpdateTask that binds the activity's records
 * field.
 */
package haitian.international.purchasing.korealocals.ui;

class TradingRecordLoadTask implements Runnable {
	final TradingRecordActivity owner;

	TradingRecordLoadTask(TradingRecordActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.loadRecords(1);
		owner.handler.post(new TradingRecordUpdateTask(this));
	}
}
