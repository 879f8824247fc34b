/*
 * Whenever the PopupWindow it is attached to closes, the grey board shown behind that popup is
 * hidden again.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final ReleaseActivity activity;
	
	PopupDismissListener(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.greyBoard.setVisibility(View.GONE); // 隐藏灰色板
	}
}
