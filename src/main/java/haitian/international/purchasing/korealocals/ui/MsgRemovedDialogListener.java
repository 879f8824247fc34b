/*
 * Click handler for the dialog built from MsgActivity.removedDialogBuilder: any button dismisses
 * the dialog, clears the builder, finishes MsgActivity and opens LoginActivity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;
import android.content.Intent;

class MsgRemovedDialogListener implements android.content.DialogInterface.OnClickListener {

	final MsgActivity owner;

	MsgRemovedDialogListener(MsgActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.removedDialogBuilder = null;
		owner.finish();
		owner.startActivity(new Intent(owner, LoginActivity.class));
	}
}
