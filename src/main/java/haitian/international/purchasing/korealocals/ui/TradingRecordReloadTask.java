package haitian.international.purchasing.korealocals.ui;

class TradingRecordReloadTask implements Runnable {
	final TradingRecordActivity owner;

	TradingRecordReloadTask(TradingRecordActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		owner.loadRecords(owner.page);
		owner.handler.post(new TradingRecordRefreshTask(this));
	}
}
