/*
 * When the personal screen's popup closes, sets the grey overlay to GONE so it no longer covers
 * the layout or takes touches.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.widget.PopupWindow;

class PersonalPopupDismissListener implements PopupWindow.OnDismissListener {
	final PersonalActivity owner;

	PersonalPopupDismissListener(PersonalActivity activity) {
		owner = activity;
	}

	@Override
	public void onDismiss() {
		owner.greyBoard.setVisibility(View.GONE);
	}
}
