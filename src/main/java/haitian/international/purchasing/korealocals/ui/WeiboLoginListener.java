/*
 * Weibo SDK callback. On completion it parses the returned bundle into an Oauth2AccessToken,
 * stores it through TokenStore, and starts ThirdPartyLoginTask with regtype 2, the uid and the
 * token. Cancel and SDK exceptions are ignored.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import haitian.international.purchasing.korealocals.imaging.TokenStore;

/** The answer to the Weibo sign-in: keeps the token where LoginSyncTask reads it and signs in with the backend. */
class WeiboLoginListener implements WeiboAuthListener {
	final Activity activity;

	WeiboLoginListener(Activity a) {
		activity = a;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		TokenStore.saveToken(activity.getApplicationContext(), accessToken);
		// The backend call is network work, which Android refuses on the UI thread, hence the new
		// thread.
		new Thread(new ThirdPartyLoginTask(activity, 2, accessToken.getUid(), accessToken.getToken())).start();
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}
}
