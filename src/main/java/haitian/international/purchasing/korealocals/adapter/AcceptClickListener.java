/*
 * Handles a tap on the accept button in an OrderAdapter row by opening a confirmation dialog. The
 * dialog's positive button runs AcceptConfirmListener and its negative button runs
 * AcceptCancelListener.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.app.AlertDialog;
import android.view.View;

import haitian.international.purchasing.korealocals.model.OrderItem;

 class AcceptClickListener implements android.view.View.OnClickListener {
     /**
      * position and order are fixed when getView binds the row, so the dialog acts on the order
      * that row showed at that time.
      */
     AcceptClickListener(OrderAdapter orderadapter, int position, OrderItem orderitem) {
         super();
         owner = orderadapter;
         this.position = position;
         order = orderitem;
     }
     final OrderAdapter owner;
     private final int position;
     private final OrderItem order;

     public void onClick(View view) {
    	 AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner.context);
         builder.setTitle("\u63D0\u793A").setMessage("\u786E\u8BA4\u63A5\u53D7\u8BA2\u5355\u5417?");
         builder.setPositiveButton("\u786E\u5B9A", new AcceptConfirmListener(this, position, order)).setNegativeButton("\u53D6\u6D88", new AcceptCancelListener(this)).show();
     }
 }
