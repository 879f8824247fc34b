/*
 * Handles the confirm button of MainActivity's conflict dialog: it dismisses the dialog, clears
 * the builder reference and the stored UserSession, then opens LoginActivity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;
import android.content.Intent;

import haitian.international.purchasing.korealocals.model2.UserSession;

class LogoutDialogListener implements android.content.DialogInterface.OnClickListener {

	final MainActivity owner;

	LogoutDialogListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.conflictBuilder = null;
		UserSession.clear();
		// Unlike ExitDialogListener, this does not finish MainActivity, so it stays beneath
		// LoginActivity.
		owner.startActivity(new Intent(owner, LoginActivity.class));
	}
}
