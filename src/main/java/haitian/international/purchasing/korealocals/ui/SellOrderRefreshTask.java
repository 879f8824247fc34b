package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.widget.XListView;

/**
 * Tells the adapter that belongs to the given list view to redraw, then ends that list's refresh.
 */
class SellOrderRefreshTask implements Runnable {
	final SellOrderActivity owner;
	private final XListView listView;

	SellOrderRefreshTask(SellOrderActivity activity, XListView lv) {
		owner = activity;
		listView = lv;
	}

	@Override
	public void run() {
		// A match is only taken when that adapter exists. If listView3 is given while adapter3 is
		// null, the chain falls through to adapter1.
		if (listView.equals(owner.listView3) && owner.adapter3 != null) {
			owner.adapter3.notifyDataSetChanged();
		} else if (listView.equals(owner.listView2) && owner.adapter2 != null) {
			owner.adapter2.notifyDataSetChanged();
		} else if (owner.adapter1 != null) {
			owner.adapter1.notifyDataSetChanged();
		}
		// Runs even when no adapter was notified.
		owner.finishRefresh(listView);
	}
}
