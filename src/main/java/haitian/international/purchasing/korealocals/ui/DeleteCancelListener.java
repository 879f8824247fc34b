/*
 * Negative button of the delete-photo dialog built by PhotoDeleteListener; it only closes the
 * dialog and leaves the picture list untouched.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final PhotoDeleteListener parent;
	
	DeleteCancelListener(PhotoDeleteListener p) {
		parent = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
