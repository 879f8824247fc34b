/*
 * Worker-thread step that unblocks every ticked user one by one through deleteBlack, then posts
 * BlacksUnblockDoneTask to the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.adapter.BlackListAdapter;

class BlacksUnblockTask implements Runnable {

	final BlacksActivity activity;
	
	BlacksUnblockTask(BlacksActivity a)
	{
		activity=a;
	}
	
	@Override
	public void run() 
	{
		
		for(int i=0;i<BlackListAdapter.checkedIds.size();i++)
		{
			// The ids are Strings in the adapter's static list; with an empty list, the task goes
			// straight to the done task.
			activity.deleteBlack((String) BlackListAdapter.checkedIds.get(i));
		}
		activity.handler.post(new BlacksUnblockDoneTask(this));
	}
}
