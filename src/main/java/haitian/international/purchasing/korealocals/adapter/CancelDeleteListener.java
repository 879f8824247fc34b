/*
 * Handles the negative button of the order delete dialog by only dismissing it, so the order stays
 * in the list and no request is sent.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteOrderClickListener parent;
	CancelDeleteListener(DeleteOrderClickListener deleteOrderClickListener) {
		this.parent=deleteOrderClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
