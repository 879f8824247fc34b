/*
 * Click listener for the pay button that does nothing, so pressing it has no effect even when it
 * is enabled.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.view.View;

class OrderNoOpClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	OrderNoOpClickListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}
}
