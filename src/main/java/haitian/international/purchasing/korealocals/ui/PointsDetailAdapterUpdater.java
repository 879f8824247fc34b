/*
 * Builds a fresh CommentAdapter over the activity's comments list with the pinglun_list_item
 * layout, binds it to the list view, then ends the loading state via finishLoading.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.CommentAdapter;

class PointsDetailAdapterUpdater implements Runnable {
	final PointsDetailListLoadTask owner;

	PointsDetailAdapterUpdater(PointsDetailListLoadTask task) {
		owner = task;
	}

	@Override
	public void run() {
		owner.owner.adapter = new CommentAdapter(owner.owner, R.layout.pinglun_list_item, owner.owner.comments);
		owner.owner.listView.setAdapter(owner.owner.adapter);
		owner.owner.finishLoading();
	}
}
