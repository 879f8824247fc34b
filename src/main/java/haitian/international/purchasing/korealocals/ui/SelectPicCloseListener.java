/*
 * Closes the picture-selection activity when its view is clicked.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

class SelectPicCloseListener implements View.OnClickListener {
	final SelectPicActivity owner;

	SelectPicCloseListener(SelectPicActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View view) {
		owner.finish();
	}
}
