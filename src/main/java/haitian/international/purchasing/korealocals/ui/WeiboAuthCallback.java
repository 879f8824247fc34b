package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import haitian.international.purchasing.korealocals.imaging.TokenStore;

class WeiboAuthCallback implements WeiboAuthListener {

	final Activity activity;
	
	WeiboAuthCallback(Activity a) {
		activity = a;
	}

	@Override
	public void onCancel() {		
	}

	@Override
	public void onComplete(Bundle values) {		
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		TokenStore.saveToken(activity.getApplicationContext(), accessToken);
		new Thread(new ThirdPartyLoginTask(activity, 2, accessToken.getUid(), accessToken.getToken())).start();
	}

	@Override
	public void onWeiboException(WeiboException e) {		
	}
}
