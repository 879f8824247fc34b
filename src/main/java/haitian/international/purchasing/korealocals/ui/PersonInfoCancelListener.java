/*
 * Closes the dialog whose button was clicked, whichever button it was, and changes nothing else on
 * the screen.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class PersonInfoCancelListener implements DialogInterface.OnClickListener {
	final PersonInfoActivity owner;

	PersonInfoCancelListener(PersonInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
