/*
 * Runs on the handler's thread after BlacksFetchTask loads one more page. It appends that page to
 * the activity's list and refreshes the adapter.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class BlacksAppendTask implements Runnable {

	final BlacksFetchTask fetchTask;
	private final ArrayList items;
	
	BlacksAppendTask(BlacksFetchTask p, ArrayList i)
	{
		fetchTask=p;
		items=i;
	}
	
	@Override
	public void run()
	{
		if(fetchTask.activity.progressDialog!=null)
		fetchTask.activity.progressDialog.dismiss();
		// A null list leaves the list and adapter as they are, but the dialog is still dismissed
		// and onRefreshComplete still runs.
		if(items!=null)
		{
		fetchTask.activity.items.addAll(items);
		fetchTask.activity.adapter.notifyDataSetChanged();
		}
		fetchTask.activity.onRefreshComplete();
	}
}
