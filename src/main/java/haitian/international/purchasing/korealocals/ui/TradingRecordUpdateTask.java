/*
 * Builds a new RecordAdapter over the activity's records and binds it to recordList on every load.
 * It then ends the refresh.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.adapter.RecordAdapter;

class TradingRecordUpdateTask implements Runnable {
	final TradingRecordLoadTask owner;

	TradingRecordUpdateTask(TradingRecordLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.recordAdapter = new RecordAdapter(owner.owner,
				owner.owner.records);
		owner.owner.recordList.setAdapter(owner.owner.recordAdapter);
		owner.owner.finishRefresh();
	}
}
