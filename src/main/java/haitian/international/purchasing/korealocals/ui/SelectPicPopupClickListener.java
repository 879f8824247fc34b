/*
 * Opens the directory popup as a drop-down under bottomLayout, using the anim_popup_dir animation.
 * It then dims the activity window to 0.3 alpha. SelectPicDismissListener sets the alpha back to
 * 1.0 when the popup closes.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.view.WindowManager;

import haitian.international.purchasing.korealocals.R;

class SelectPicPopupClickListener implements View.OnClickListener {
	final SelectPicActivity owner;

	SelectPicPopupClickListener(SelectPicActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View view) {
		owner.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
		owner.dirPopup.showAsDropDown(owner.bottomLayout,
				0, 0);

		WindowManager.LayoutParams lp = owner.getWindow()
				.getAttributes();
		lp.alpha = .3f;
		owner.getWindow().setAttributes(lp);
	}
}
