/*
 * Loads the blacklist page named by activity.page, then posts the list to activity.handler in a
 * BlacksAppendTask.
 */
package haitian.international.purchasing.korealocals.ui;

import java.util.ArrayList;

class BlacksFetchTask implements Runnable {

	final BlacksActivity activity;
	
	BlacksFetchTask(BlacksActivity a)
	{
		activity=a;
	}
	
	@Override
	public void run() 
	{	
		ArrayList blacks = activity.fetchBlacklist(activity.page);
		activity.handler.post(new BlacksAppendTask(this, blacks));
	}
}
