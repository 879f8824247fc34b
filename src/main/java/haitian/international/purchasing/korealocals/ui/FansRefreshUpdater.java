/*
 * Applies a page-1 fans fetch. It dismisses any progress dialog and appends the list to items. It
 * then creates and attaches a FriendListAdapter if none exists, or notifies the current one,
 * before calling refreshList.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FriendListAdapter;

import java.util.ArrayList;

class FansRefreshUpdater implements Runnable {
	final FansRefreshTask task;
	private final ArrayList friendslist;

	FansRefreshUpdater(FansRefreshTask task, ArrayList friendslist) {
		this.task = task;
		this.friendslist = friendslist;
	}

	@Override
	public void run() {
		if (task.fansActivity.progressDialog != null)
			task.fansActivity.progressDialog.dismiss();
		if(task.fansActivity.adapter == null){
			task.fansActivity.items.addAll(friendslist);
			task.fansActivity.adapter = new FriendListAdapter(task.fansActivity,
					R.layout.fof_list_item, task.fansActivity.items);
			task.fansActivity.listView.setAdapter(task.fansActivity.adapter);
		}else {
			// Page 1 is added to whatever items already hold, since nothing in this updater clears
			// the list.
			task.fansActivity.items.addAll(friendslist);
			task.fansActivity.adapter.notifyDataSetChanged();
		}
		task.fansActivity.refreshList();
	}
}
