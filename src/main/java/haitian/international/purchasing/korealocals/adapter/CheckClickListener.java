package haitian.international.purchasing.korealocals.adapter;

import android.view.View;

import haitian.international.purchasing.korealocals.model.BlackItem;

class CheckClickListener implements View.OnClickListener {
	final BlackListAdapter store;
    private final CheckItemHolder holder;
    private final BlackItem item;

    CheckClickListener(BlackListAdapter store, CheckItemHolder holder,
            BlackItem item) {
        this.store = store;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            BlackListAdapter.sharedList.remove("" + item.getId());
        } else {
            holder.checkBox.setChecked(true);
            BlackListAdapter.sharedList.add("" + item.getId());
        }
    }
}
