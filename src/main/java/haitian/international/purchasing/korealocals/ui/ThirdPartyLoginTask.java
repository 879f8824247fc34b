/*
 * Sends appId, regType and token to the user_login_qita action; this is blocking work that must
 * run on a worker thread. A positive user_id sets signedIn and saves userId and userstatus in both
 * UserSession and the preferences editor. ThirdPartyLoginDoneTask is always run on the UI thread
 * afterwards, whether sign-in worked or not.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;

import org.json.JSONObject;

import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

/** Signs a Weibo (regtype 2) or QQ (regtype 4) user in with the backend, as wxapi.UserLoginTask does for WeChat. */
class ThirdPartyLoginTask implements Runnable {
	final Activity activity;
	final int regType;
	final String appId, token;
	/**
	 * Written on the worker thread before runOnUiThread; read afterwards by
	 * ThirdPartyLoginDoneTask.
	 */
	boolean signedIn;

	ThirdPartyLoginTask(Activity activity, int regType, String appId, String token) {
		this.activity = activity;
		this.regType = regType;
		this.appId = appId;
		this.token = token;
	}

	public void run() {
		String url = "http://server.example/Ajax/Handler.ashx" +
				"?act=user_login_qita&appid=" + appId + "&regtype=" + regType + "&token=" + token;
		try {
			int userid = new JSONObject(HttpUtil.get(url)).getInt("user_id");
			// A user_id of 0 or less, a null reply or a missing key all leave signedIn false and
			// nothing saved.
			if (userid > 0) {
				signedIn = true;
				UserSession.userId = userid;
				UserSession.userStatus = regType;
				AppState.editor.putInt("userstatus", UserSession.userStatus);
				AppState.editor.putInt("userId", UserSession.userId);
				AppState.editor.commit();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		activity.runOnUiThread(new ThirdPartyLoginDoneTask(this));
	}
}
