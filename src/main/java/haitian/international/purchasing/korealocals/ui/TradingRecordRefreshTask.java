/*
 * Reaches the activity through owner.owner to redraw recordAdapter and end the refresh.
 */
package haitian.international.purchasing.korealocals.ui;

class TradingRecordRefreshTask implements Runnable {
	final TradingRecordLoadMoreTask owner;

	TradingRecordRefreshTask(TradingRecordLoadMoreTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.recordAdapter.notifyDataSetChanged();
		owner.owner.finishRefresh();
	}
}
