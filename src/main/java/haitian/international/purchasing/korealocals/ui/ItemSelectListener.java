/*
 * Tapping a picture slot hides the soft keyboard from the focused view's window and opens the
 * picture popup for that slot.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {

	final ReleaseActivity activity;
	
	ItemSelectListener(ReleaseActivity owner) {
		activity = owner;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 隐藏软键盘
		activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		activity.showPicPopup();
        // editIndex is one-based: position 0 becomes 1, the same rule PhotoDeleteListener uses.
        activity.editIndex = position + 1;
	}
}
