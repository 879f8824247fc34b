/*
 * Positive-button handler of the reject dialog: it stores the row position and a request URL
 * carrying the order number and accept=2 in OrderAdapter, then starts orderTask.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.DialogInterface;

import haitian.international.purchasing.korealocals.model.OrderItem;

 class RejectConfirmListener implements android.content.DialogInterface.OnClickListener  {
	 RejectConfirmListener(RejectClickListener rejectclicklistener, int position, OrderItem orderitem) {
         super();
         owner = rejectclicklistener;
         this.position = position;
         order = orderitem;
     }
     final RejectClickListener owner;
     private final int position;
     private final OrderItem  order;

     public void onClick(DialogInterface dialog, int which) {
    	 // Both fields are written before the thread starts, since OrderRunnable and
    	 // OrderResultUpdater read them from the adapter.
    	 owner.owner.position=position;
    	 owner.owner.requestUrl="http://service.example/Ajax/Handler.ashx?act=queren_success&orderno="+order.getOrderNo()+"&accept=2";
    	 (new Thread(owner.owner.orderTask)).start();
         dialog.dismiss();
     }
 }
