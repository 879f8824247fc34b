/*
 * Opens ItemDetailActivty for a tapped list row. The product id comes from the row's product_id
 * TextView rather than from position or id, and is passed as an int extra.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;

class DetailsItemClickListener implements AdapterView.OnItemClickListener {
	final DetailsActivity detailsActivity;

	DetailsItemClickListener(DetailsActivity detailsActivity) {
		this.detailsActivity = detailsActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(detailsActivity,
				ItemDetailActivty.class);
		String product_id = ((TextView)view.findViewById(R.id.product_id)).getText().toString();
		// parseInt throws NumberFormatException on empty or non-numeric text such as "12a", so the
		// TextView must hold a plain integer.
		intent.putExtra("product_id", Integer.parseInt(product_id));
		
		detailsActivity.startActivity(intent);
	}

}
