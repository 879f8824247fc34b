/*
 * Positive button of that dialog. removeCurrentPic acts on the editIndex that PhotoDeleteListener
 * set just before showing the dialog, and then the dialog closes.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final PhotoDeleteListener parent;
	
	DeleteConfirmListener(PhotoDeleteListener p) {
		parent = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.removeCurrentPic();
		dialog.dismiss();
	}
}
