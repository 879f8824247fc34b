/*
 * Second background step of the login chain. It sends the WeChat openId and the authorization code
 * to the backend login endpoint and records the outcome in the activity's loginStatus. On success
 * it saves the session and tokens to preferences, then posts LoginResultTask back to the handler.
 */
package haitian.international.purchasing.korealocals.wxapi;

import org.json.JSONException;
import org.json.JSONObject;

import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

class UserLoginTask implements Runnable {
	final WXEntryActivity activity;

	UserLoginTask(WXEntryActivity activity) {
		this.activity = activity;
	}

	public void run() {

		// Depends on requestAccessToken having filled openId first; TokenFetchTask ensures this by
		// launching this task only after that call returns.
		String url = "http://backend.example/Ajax/Handler.ashx" +
				"?act=user_login_qita&appid=" + activity.openId + "&regtype=3&token=" + UserSession.wxCode;

		try {
			String response = HttpUtil.get(url);
			// A null response marks failure and returns here, before the result task is posted.
			if (response == null) {
				activity.loginStatus = "0";
				return;
			} else {
				JSONObject json = new JSONObject(response);
				int userid = json.getInt("user_id");

				// Any positive user_id counts as success and zero or negative gives "0"; a missing
				// key throws JSONException, which also ends as "0".
				if (userid > 0) {
					activity.loginStatus = "1";
				} else {
					activity.loginStatus = "0";
				}

				if (userid > 0) {
					UserSession.userId = userid;
					UserSession.userStatus = 3;
					// When the shared editor is not set up, persistence is skipped, but
					// UserSession still holds the id and status 3 in memory.
					if (AppState.editor != null) {
						AppState.editor.putInt("userstatus", UserSession.userStatus);
						AppState.editor.putInt("userId", UserSession.userId);
						AppState.editor.putString("wxtoken", activity.accessToken);
						AppState.editor.putString("refresh_token", activity.refreshToken);
						AppState.editor.putString("wxopenid", activity.openId);
						AppState.editor.putLong("wxex", activity.expiresIn);
						// commit writes synchronously, on this background thread rather than the
						// UI thread.
						AppState.editor.commit();
					}
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			activity.loginStatus="0";
		}

		activity.handler.post(new LoginResultTask(this));
	}
}
