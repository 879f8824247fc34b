/*
 * Asks the service for a verification code for activity.phone and activity.type. It records the
 * outcome in activity.correctCode and activity.extraText, then posts CaptchaFetchDoneTask.
 */
package haitian.international.purchasing.korealocals.ui;

import org.json.JSONException;
import org.json.JSONObject;

import haitian.international.purchasing.korealocals.util.HttpUtil;

class CaptchaFetchTask implements Runnable 
{
	final CaptchaActivity activity;
	
	CaptchaFetchTask(CaptchaActivity a)
	{
		activity=a;
	}

	@Override
	public void run() 
	{
		// The phone number is sent without its first two characters.
		String url="http://service.example/Ajax/Handler.ashx?act=getcode&tel="
				+activity.phone.substring(2)+"&type="+activity.type;
		System.out.println(url);
		try 
		{
			String s=HttpUtil.get(url);
			if(s==null) 
			{
				activity.extraText="访问失败";
				activity.handler.post(new CaptchaFetchDoneTask(this));
				// Returns early so the done task is posted only once on this path.
				return;
			}
			JSONObject ob=new JSONObject(s);
			int code=ob.getInt("data");
			// A data value of 0 means failure; any other value is kept as the expected code, in
			// string form.
			if(code==0) 
			{activity.extraText="获取验证码失败";}
			else 
			{
				activity.correctCode=String.valueOf(code);
				activity.extraText="获取验证码成功，请耐心等待验证短信";
			}
		} 
		catch (JSONException e) 
		{
			activity.extraText="访问失败";
		}
	 activity.handler.post(new CaptchaFetchDoneTask(this));
	}
}
