/*
 * Opens ItemDetailActivty for the tapped row. The product id is taken from the row's product_id
 * TextView rather than from position or id.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;

class SearchKoreaItemClickListener implements AdapterView.OnItemClickListener {
	final SearchKoreaFCActivity owner;

	SearchKoreaItemClickListener(SearchKoreaFCActivity activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(owner, ItemDetailActivty.class);
		TextView product_id = (TextView) view.findViewById(R.id.product_id);
		// Non-numeric or empty text here throws NumberFormatException before any activity starts.
		int pid = Integer.parseInt(product_id.getText().toString());
		intent.putExtra("product_id", pid);
		owner.startActivity(intent);
	}
}
