/*
 * Toggles a blacklist row's check box when the row is clicked and mirrors the change in
 * BlackListAdapter.checkedIds, which holds the ids of the checked items.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.view.View;

import haitian.international.purchasing.korealocals.model.BlackItem;

class CheckClickListener implements View.OnClickListener {
	final BlackListAdapter adapter;
    private final CheckItemHolder holder;
    private final BlackItem item;

    CheckClickListener(BlackListAdapter adapter, CheckItemHolder holder,
            BlackItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            // Ids are kept as strings, so item id 42 is stored as "42" and must be removed in that
            // same form.
            BlackListAdapter.checkedIds.remove("" + item.getId());
        } else {
            holder.checkBox.setChecked(true);
            BlackListAdapter.checkedIds.add("" + item.getId());
        }
    }
}
