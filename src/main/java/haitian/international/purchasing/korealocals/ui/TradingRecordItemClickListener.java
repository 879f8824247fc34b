/*
 * Opens ItemDetailActivty with no extras, so every row opens the same screen whatever its
 * position.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TradingRecordItemClickListener implements AdapterView.OnItemClickListener {
	final TradingRecordActivity owner;

	TradingRecordItemClickListener(TradingRecordActivity activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(owner, ItemDetailActivty.class);
		owner.startActivity(intent);
	}
}
