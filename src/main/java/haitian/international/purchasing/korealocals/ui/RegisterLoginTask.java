/*
 * Registers activity.phone with activity.pwd, then, on success, logs in with the same credentials.
 * On success it fills UserSession and saves status, id and password through AppState.editor. Every
 * path ends by posting RegisterDoneTask with activity.extraText set.
 */
package haitian.international.purchasing.korealocals.ui;

import org.json.JSONException;
import org.json.JSONObject;

import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.net.URLEncoder;

class RegisterLoginTask implements Runnable 
{
	final CaptchaActivity activity;
	
	RegisterLoginTask(CaptchaActivity a)
	{
		activity=a;
	}

	@Override
	public void run() 
	{
		try 
		{
			String url="http://service.example/Ajax/Handler.ashx?act=user_reg&cn="
					+URLEncoder.encode(activity.phone, "UTF-8")+"&pw="+URLEncoder.encode(activity.pwd, "UTF-8");
			JSONObject regJson=new JSONObject(HttpUtil.get(url));
			int returnCode=regJson.getInt("data");
			// Registration codes: 1 registered, 99 failed, 0 user already exists, and anything
			// else an access failure.
			if(returnCode==1) 
			{
				activity.extraText="注册成功";
				//自动登录
				String loginUrl="http://service.example/Ajax/Handler.ashx?act=user_login&cn="
						+URLEncoder.encode(activity.phone, "UTF-8")+"&pw="+URLEncoder.encode(activity.pwd, "UTF-8");
				JSONObject loginJson=new JSONObject(HttpUtil.get(loginUrl));
				int loginResult=loginJson.getInt("data");
				// A positive login result is the user id. If login returns 0 or less, the session
				// is left untouched and extraText keeps the success text.
				if(loginResult>0) 
				{
					UserSession.userId=loginResult;//用户id
					UserSession.userName=activity.phone;//用户名
					UserSession.userStatus=1;//状态
					UserSession.password=activity.pwd;//密码
					//记住密码
					AppState.editor.putInt("userstatus",UserSession.userStatus);
					AppState.editor.putInt("userId",loginResult);
					AppState.editor.putString("pwd",activity.pwd);
					AppState.editor.commit();
				}
			}
			else if(returnCode==99) 
			{
				activity.extraText="注册失败";
				AppState.loggedIn=false;
			}
			else if(returnCode==0) 
			{
				activity.extraText="已存在该用户";
				AppState.loggedIn=false;
			}
			else 
			{
				activity.extraText="访问失败";
				AppState.loggedIn=false;
			}
		} 
		catch (JSONException e) 
		{
			activity.extraText="访问失败";
			AppState.loggedIn=false;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			activity.extraText="访问失败";
		}
		activity.handler.post(new RegisterDoneTask(this));
	}
}
