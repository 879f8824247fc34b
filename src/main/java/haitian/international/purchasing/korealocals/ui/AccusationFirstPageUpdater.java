/*
 * Runs on the main thread after a list load: it dismisses any progress dialog, installs the loaded
 * list in a new FriendListAdapter, and ends the pull-to-refresh.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FriendListAdapter;

import java.util.ArrayList;

//更新UI线程
class AccusationFirstPageUpdater implements java.lang.Runnable {

	final AccusationListLoadTask owner;

	private final ArrayList list;

	AccusationFirstPageUpdater(AccusationListLoadTask owner, ArrayList list) {
		this.owner = owner;
		this.list = list;
	}

	public void run() {
		if (owner.activity.progressDialog != null)
			owner.activity.progressDialog.dismiss();

		// With a null list, the current adapter stays in place.
		if (list != null) {
			owner.activity.items = list;
			owner.activity.adapter = new FriendListAdapter(owner.activity,
					R.layout.blacks_list_item, owner.activity.items);
			owner.activity.listView.setAdapter(owner.activity.adapter);
		}
		// Runs whether or not a list arrived, so the refresh state always ends.
		owner.activity.onRefreshComplete();
	}
}
