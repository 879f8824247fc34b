/*
 * When the popup closes, hides the grey overlay with GONE, so it stops taking layout space and
 * touches.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.widget.PopupWindow;

class PersonInfoPopupDismissListener implements PopupWindow.OnDismissListener {
	final PersonInfoActivity owner;

	PersonInfoPopupDismissListener(PersonInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onDismiss() {
		owner.greyBoard.setVisibility(View.GONE);
	}
}
