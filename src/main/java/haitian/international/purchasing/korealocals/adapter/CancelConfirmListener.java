/*
 * Handles the negative button of the order confirmation dialog by only dismissing it, so no
 * request is sent and the order stays unchanged.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {
	final ConfirmOrderClickListener parent;

	CancelConfirmListener(
			ConfirmOrderClickListener confirmClickListener) {
		this.parent = confirmClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
