package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.adapter.BlackListAdapter;

class BlacksSyncTask implements Runnable {

	final BlacksActivity activity;
	
	BlacksSyncTask(BlacksActivity a)
	{
		activity=a;
	}
	
	@Override
	public void run() 
	{
		
		for(int i=0;i<BlackListAdapter.checkedIds.size();i++)
		{
			activity.deleteBlack((String) BlackListAdapter.checkedIds.get(i));
		}
		activity.handler.post(new BlacksSyncDoneTask(this));
	}
}
