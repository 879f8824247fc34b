/*
 * Restores full window opacity when the folder popup closes. This undoes the 0.3 dimming set when
 * the popup is opened.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class SelectPicDismissListener implements PopupWindow.OnDismissListener {
	final SelectPicActivity owner;

	SelectPicDismissListener(SelectPicActivity activity) {
		owner = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = owner.getWindow()
				.getAttributes();
		lp.alpha = 1.0f;
		owner.getWindow().setAttributes(lp);
	}
}
