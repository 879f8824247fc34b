/*
 * Shows the outcome of a password change on the handler's thread. It closes the activity only on
 * success.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class ChangePwdDoneTask implements Runnable 
{
	final ChangePwdTask changeTask;
	
	ChangePwdDoneTask(ChangePwdTask t)
	{
		changeTask=t;
	}
	
	@Override
	public void run() 
	{
		if(changeTask.activity.progressDialog!=null)
			changeTask.activity.progressDialog.dismiss();
		Toast.makeText(changeTask.activity, changeTask.activity.tempMessage, Toast.LENGTH_LONG).show();
		// Matches the exact text ChangePwdTask sets when the service returns 1, so the two strings
		// must stay identical.
		if(changeTask.activity.tempMessage.equals("修改成功")) 
		{changeTask.activity.finish();}
	}
}
