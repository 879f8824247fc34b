/*
 * Handles the confirm button of MainActivity's account-removed dialog: it dismisses the dialog,
 * clears the builder reference, finishes MainActivity and opens LoginActivity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ExitDialogListener implements android.content.DialogInterface.OnClickListener {

	final MainActivity owner;

	ExitDialogListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.accountRemovedBuilder = null;
		owner.finish();
		owner.startActivity(new Intent(owner, LoginActivity.class));
	}
}
