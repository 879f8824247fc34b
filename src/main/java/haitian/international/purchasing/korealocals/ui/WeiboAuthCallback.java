/*
 * Completes Weibo sign-in for ReleaseActivity. On success the token is parsed from the returned
 * Bundle, stored through TokenStore, shown in a toast, and the activity finishes.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import haitian.international.purchasing.korealocals.imaging.TokenStore;

class WeiboAuthCallback implements WeiboAuthListener {

	final ReleaseActivity activity;
	
	WeiboAuthCallback(ReleaseActivity a) {
		activity = a;
	}

	/**
	 * Cancelling sign-in does nothing, leaving the activity open.
	 */
	@Override
	public void onCancel() {		
	}

	@Override
	public void onComplete(Bundle values) {		
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		TokenStore.saveToken(activity.getApplicationContext(), accessToken);
        Toast.makeText(activity, "onAuthorizeComplete token = " + accessToken.getToken(), Toast.LENGTH_SHORT).show();
        activity.finish();
	}

	/**
	 * Errors are ignored as well, with no message to the user.
	 */
	@Override
	public void onWeiboException(WeiboException e) {		
	}
}
