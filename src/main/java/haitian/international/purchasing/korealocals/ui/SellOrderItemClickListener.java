/*
 * Item-click listener for the order list that takes no action, so tapping a row changes nothing.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.widget.AdapterView;

class SellOrderItemClickListener implements AdapterView.OnItemClickListener {
	final SellOrderActivity owner;

	SellOrderItemClickListener(SellOrderActivity activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
