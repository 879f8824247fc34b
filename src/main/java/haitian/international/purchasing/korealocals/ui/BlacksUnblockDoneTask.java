/*
 * Main-thread follow-up to an unblock: it closes the dialog, confirms with a toast, empties the
 * shared selection, then shows a new dialog and reloads the blacklist through onRefresh.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.adapter.BlackListAdapter;

class BlacksUnblockDoneTask implements Runnable 
{
	final BlacksUnblockTask syncTask;
	
	BlacksUnblockDoneTask(BlacksUnblockTask t)
	{
		syncTask=t;
	}
	
	@Override
	public void run() 
	{
		if(syncTask.activity.progressDialog!=null)
			syncTask.activity.progressDialog.dismiss();
		Toast.makeText(syncTask.activity, "操作成功", Toast.LENGTH_SHORT).show();
		// Cleared before the reload, so the refreshed rows start unticked and a later unblock does
		// not send these ids again.
		BlackListAdapter.checkedIds.clear();
		syncTask.activity.progressDialog=ProgressDialog.show(syncTask.activity, null, "刷新黑名单列表中，请稍后...");
		syncTask.activity.onRefresh(syncTask.activity.listView);
	}

}
