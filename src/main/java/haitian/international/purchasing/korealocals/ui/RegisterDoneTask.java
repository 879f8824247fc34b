/*
 * Finishes registration on the handler's thread. It shows the result text and decides login state
 * from UserSession.userStatus, which RegisterLoginTask sets to 1 after a successful auto-login.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;

class RegisterDoneTask implements Runnable
{
	final RegisterLoginTask loginTask;
	
	RegisterDoneTask(RegisterLoginTask t)
	{
		loginTask=t;
	}
	
	@Override
	public void run() 
	{
		if(loginTask.activity.progressDialog!=null)
		loginTask.activity.progressDialog.dismiss();
		Toast.makeText(loginTask.activity, loginTask.activity.extraText,
				Toast.LENGTH_LONG).show();
		// Only a positive status closes the screen; otherwise the user stays to retry.
		if(UserSession.userStatus>0) 
		{
			AppState.loggedIn=true;
			loginTask.activity.finish();
		}
		else 
		{AppState.loggedIn=false;}
	}
}
