/*
 * Callback that receives the SelectPicFolder whose row was tapped in ListDirPopupWindow's list.
 */
package haitian.international.purchasing.korealocals.widget;

import haitian.international.purchasing.imageloader.SelectPicFolder;

/**
 * Told which folder the user picked in ListDirPopupWindow.
 */
public interface OnFolderSelectedListener {
	void onFolderSelected(SelectPicFolder folder);
}
