/*
 * Negative-button handler for the accept-order dialog that AcceptClickListener builds; it only
 * closes the dialog, so no request is sent.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.DialogInterface;

 class AcceptCancelListener
     implements android.content.DialogInterface.OnClickListener {
	 AcceptCancelListener(AcceptClickListener acceptclicklistener) {
         super();
         owner = acceptclicklistener;
     }
     final AcceptClickListener owner;

     public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
     }
 }
