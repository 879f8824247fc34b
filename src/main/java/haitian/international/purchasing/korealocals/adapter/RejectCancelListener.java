/*
 * Negative-button handler for the reject-order dialog that RejectClickListener builds; it closes
 * the dialog and sends no request.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.DialogInterface;

 class RejectCancelListener implements android.content.DialogInterface.OnClickListener {
 	 RejectCancelListener(RejectClickListener rejectclicklistener) {
         super();
         owner = rejectclicklistener;
     }
     final RejectClickListener owner;
     public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
     }
 }
