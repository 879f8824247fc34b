/*
 * Item click listener for ReleaseTagActivity that ignores every item click, so taps on the list
 * have no effect through it.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {

	final ReleaseTagActivity activity;
	
	NoOpItemClickListener(ReleaseTagActivity a) {
		activity = a;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}
}
