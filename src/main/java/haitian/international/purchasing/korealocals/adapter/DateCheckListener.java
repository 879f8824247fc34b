/*
 * Keeps a DateItem's checked flag and the adapter's selectedItems list in step with the row's
 * check box. The item id is turned into a string, so selectedItems holds ids such as "42" rather
 * than numbers.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.CompoundButton;

import haitian.international.purchasing.korealocals.model.DateItem;

class DateCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DateListAdapter adapter;
	private final DateItem item;

	DateCheckListener(DateListAdapter adapter, DateItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			adapter.selectedItems.add(this.item.getId() + "");
			this.item.checked = true;
		} else {
			// ArrayList.remove(Object) drops only the first matching string and does nothing if
			// the id is absent.
			adapter.selectedItems.remove(this.item.getId() + "");
			this.item.checked = false;
		}
	}
}
