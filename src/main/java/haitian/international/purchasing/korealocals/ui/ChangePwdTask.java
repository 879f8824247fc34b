/*
 * Sends the new password for UserSession.userId to the service, UTF-8 URL-encoded. On success it
 * also updates the in-memory and saved copies of the password. It always leaves a message in
 * activity.tempMessage and then posts ChangePwdDoneTask to show it.
 */
package haitian.international.purchasing.korealocals.ui;

import org.json.JSONObject;

import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.net.URLEncoder;

class ChangePwdTask implements Runnable 
{
	final ChangePwdActivity activity;
	
	ChangePwdTask(ChangePwdActivity a)
	{
		activity=a;
	}

	@Override
	public void run() 
	{
		try 
		{
			String url="http://service.example/Ajax/Handler.ashx?act=edit_userinfo&user_id="
					+UserSession.userId+"&pw="+URLEncoder.encode(activity.newPwd, "UTF-8");
			JSONObject ob=new JSONObject(HttpUtil.get(url));
			int result=ob.getInt("data");
			// 1 means changed, 0 means refused, and any other value counts as an access failure.
			if(result==1) 
			{
				activity.tempMessage="修改成功";	
				UserSession.password=activity.newPwd;
				// Saves under "pwd" so the stored password matches the session copy; commit writes
				// it at once.
				AppState.editor.putString("pwd", activity.newPwd);
				AppState.editor.commit();
			}
			else if(result==0) 
			{
				activity.tempMessage="修改失败";
			}
			else 
			{activity.tempMessage="访问失败";}
		} 
		catch (Exception e) 
		{
			activity.tempMessage="访问失败";
		}
		activity.handler.post(new ChangePwdDoneTask(this));
	}

}
