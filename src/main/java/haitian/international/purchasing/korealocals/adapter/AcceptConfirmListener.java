/*
 * Positive-button handler of the accept dialog: it puts the chosen order into OrderAdapter's
 * shared request state and starts the background task that reports the outcome.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.DialogInterface;

import haitian.international.purchasing.korealocals.model.OrderItem;

 class AcceptConfirmListener
     implements android.content.DialogInterface.OnClickListener{
	 AcceptConfirmListener(AcceptClickListener acceptclicklistener, int position, OrderItem orderitem) {
         super();
         owner = acceptclicklistener;
         this.position = position;
         order = orderitem;
     }
     final AcceptClickListener owner;
     private final int position;
     private final OrderItem order;

     public void onClick(DialogInterface dialog, int which) {
    	 // position and requestUrl must both be written before the thread starts, because
    	 // OrderRunnable reads requestUrl and OrderResultUpdater reads position from the adapter.
    	 owner.owner.position=position;
    	 owner.owner.requestUrl = (new StringBuilder(
         		"http://service.example/Ajax/Handler.ashx?act=yuyue_sell_accept&orderno=")).append(order.getOrderNo()).append("&accept=1").toString();
    	 (new Thread(owner.owner.orderTask)).start();
         dialog.dismiss();
     }
 }
