/*
 * Worker-thread body for order requests: it fetches the reply for requestUrl into the adapter,
 * then posts OrderResultUpdater to the adapter's handler.
 */
package haitian.international.purchasing.korealocals.adapter;

 class OrderRunnable  implements Runnable  {
	 OrderRunnable(OrderAdapter orderadapter) {
         super();
         adapter = orderadapter;
     }
     final OrderAdapter adapter;
     public void run() {
    	 adapter.fetchResult(adapter.requestUrl);
    	 adapter.handler.post(new OrderResultUpdater(this));
     }
 }
