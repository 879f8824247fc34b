/*
 * Runs on the UI thread after OrderRunnable finishes and reports the outcome of the latest accept
 * or reject request with a toast.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model.OrderItem;

 class OrderResultUpdater implements Runnable
{
     final OrderRunnable runner;
     OrderResultUpdater(OrderRunnable orderrunnable)
     {
         runner = orderrunnable;
     }

     public void run()
    {
        // Only the string 1 counts as success, and a null result fails. On success the order at
        // the stored position gets status 1 and the list redraws.
        if("1".equals(runner.adapter.result))
        {
	        OrderItem item=(OrderItem) runner.adapter.orders.get(runner.adapter.position);
        	item.status = 1; 
        	runner.adapter.notifyDataSetChanged();
        	Toast.makeText(runner.adapter.context, "操作成功", Toast.LENGTH_SHORT).show();
        }else{
    		Toast.makeText(runner.adapter.context, "操作失败", Toast.LENGTH_SHORT).show();
    	}
    }
}
