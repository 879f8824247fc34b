/*
 * Saves a Weibo OAuth token to the app's private preferences and rebuilds it from them. saveToken
 * and readAccessToken must use the same file name and keys for the token to round-trip.
 */
package haitian.international.purchasing.korealocals.imaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the app preferences ("Korealocalscfgs") under the keys
 * LoginSyncTask reads: wbtoken, wbex (expiry in ms) and wbid (uid).
 */
public class TokenStore {

	public static void saveToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences("Korealocalscfgs", Context.MODE_PRIVATE).edit();
		editor.putString("wbtoken", token.getToken());
		editor.putLong("wbex", token.getExpiresTime());
		editor.putString("wbid", token.getUid());
		// commit writes synchronously, so the token is stored before saveToken returns.
		editor.commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Korealocalscfgs", Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		// With nothing saved, the rebuilt token has empty fields and an expiry of 0 ms, which lies
		// in the past.
		token.setToken(prefs.getString("wbtoken", ""));
		token.setExpiresTime(prefs.getLong("wbex", 0));
		token.setUid(prefs.getString("wbid", ""));
		return token;
	}
}
