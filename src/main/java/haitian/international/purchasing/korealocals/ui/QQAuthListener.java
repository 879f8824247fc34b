/*
 * Handles the QQ SDK's sign-in callbacks. On completion it copies access_token, openid and
 * expires_in from the JSON reply into AppState's preferences editor. It then starts a
 * ThirdPartyLoginTask on a new thread with regtype 4. Cancel and error do nothing.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import haitian.international.purchasing.korealocals.model2.AppState;

/** The answer to the QQ sign-in: keeps the token where LoginSyncTask reads it and signs in with the backend. */
class QQAuthListener implements IUiListener {
	final Activity activity;

	QQAuthListener(Activity a) {
		activity = a;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		try {
			JSONObject json = (JSONObject) response;
			AppState.editor.putString("qqtoken", json.getString("access_token"));
			AppState.editor.putString("qqopenid", json.getString("openid"));
			AppState.editor.putString("qqex", json.getString("expires_in"));
			// The values are committed before the login thread starts, whatever the backend later
			// answers. If a key is missing, getString throws, and nothing is committed or started.
			AppState.editor.commit();
			new Thread(new ThirdPartyLoginTask(activity, 4, json.getString("openid"),
					json.getString("access_token"))).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError error) {
	}
}
