/*
 * UI-thread step after LoadLocalsTask: it dismisses the loading dialog, appends the users to
 * LocalsActivity.localUsers, then refreshes the existing FriendListAdapter, or on the first load
 * creates one and binds it to listView.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FriendListAdapter;

import java.util.ArrayList;

class LocalsListUpdater implements Runnable {

	final LoadLocalsTask owner;
	
	private final ArrayList list;

	LocalsListUpdater(LoadLocalsTask owner, ArrayList users) {
		this.owner = owner;
		this.list = users;
	}

	@SuppressWarnings("unchecked")
	public void run() {
		if (owner.owner.loadingDialog != null) {
			owner.owner.loadingDialog.dismiss();
		}
		
		owner.owner.localUsers.addAll(list);
		
		// The adapter is built over localUsers itself, so after the addAll a notify is enough on
		// later loads.
		if (owner.owner.adapter != null) {
			owner.owner.adapter.notifyDataSetChanged();
		} else {
			owner.owner.adapter = new FriendListAdapter(owner.owner, R.layout.fof_list_item,
					owner.owner.localUsers);
			owner.owner.listView.setAdapter(owner.owner.adapter);
		}
	}
}
