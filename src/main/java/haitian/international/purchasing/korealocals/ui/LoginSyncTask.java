/*
 * Picks how to refresh the signed-in user's profile from UserSession.userStatus. Status 1 loads
 * user info directly, 2 restores a Weibo token and requests the Weibo user, 3 restores WeChat
 * tokens and starts the token check, and 4 restores a QQ session and requests QQ info. All token
 * data comes from AppState.prefs, and each path ends by starting a background thread or an SDK
 * request. A status of zero or less goes to the first guide, and other positive values do nothing.
 */
package haitian.international.purchasing.korealocals.ui;

import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;

class LoginSyncTask implements Runnable {
	final LoadingDataDoneTask task;

	LoginSyncTask(LoadingDataDoneTask task) {
		this.task = task;
	}

	public void run() {
		if (UserSession.userStatus > 0) {
			long weiboUid = 0;
			switch (UserSession.userStatus) {
			case 1:
				new Thread(task.task.activity.userInfoLoadTask).start();
				break;
			case 2:
				// 2微博
				if (AppState.prefs != null) {
					String token = AppState.prefs.getString("wbtoken", "");
					task.task.activity.weiboAccessToken = new Oauth2AccessToken();
					task.task.activity.weiboAccessToken.setToken(token);
					task.task.activity.weiboAccessToken
							.setExpiresTime(AppState.prefs.getLong("wbex",
									0));
					task.task.activity.weiboAccessToken.setUid(AppState.prefs
							.getString("wbid", ""));
				}
				// An absent or expired token falls back to userInfoLoadTask, the same path as
				// status 1; an expired token also shows a toast first.
				if (task.task.activity.weiboAccessToken != null) {
					if (task.task.activity.weiboAccessToken.isSessionValid()) {
						weiboUid = Long
								.parseLong(task.task.activity.weiboAccessToken
										.getUid());
						// 重新取用户信息
						UsersAPI usersAPI = new UsersAPI(
								task.task.activity,
								"YOUR_WEIBO_APP_KEY",
								task.task.activity.weiboAccessToken);
						// The Weibo user result goes to the activity's weiboCallback.
						usersAPI.show(weiboUid, task.task.activity.weiboCallback);
					} else {
						Toast.makeText(
								task.task.activity,
								"您的微博token已过期，因此无法同步您的微博信息，你可以再次进行授权登录实现同步",
								Toast.LENGTH_SHORT).show();
						new Thread(task.task.activity.userInfoLoadTask).start();
					}
				} else {
					new Thread(task.task.activity.userInfoLoadTask).start();
				}
				break;
			case 3:
				if (AppState.prefs != null) {
					task.task.activity.wxAccessToken = AppState.prefs
							.getString("wxtoken", null);
					task.task.activity.wxRefreshToken = AppState.prefs
							.getString("refresh_token", null);
					task.task.activity.wxOpenId = AppState.prefs.getString(
							"wxopenid", null);
					task.task.activity.wxExpiresIn = AppState.prefs.getLong(
							"wxex", 0);
				}
				Log.e("kl",task.task.activity.wxOpenId);
				// This branch leaves the next step to weixinTokenCheckTask and does not start
				// userInfoLoadTask itself.
				new Thread(task.task.activity.weixinTokenCheckTask).start();
				break;
			case 4:
				// QQ
				if (AppState.prefs != null) {
					task.task.activity.qqToken = AppState.prefs.getString(
							"qqtoken", null);
					task.task.activity.qqOpenId = AppState.prefs.getString(
							"qqopenid", null);
					task.task.activity.qqProvince = AppState.prefs
							.getString("qqex", null);
					task.task.activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
							task.task.activity.getApplicationContext());
					task.task.activity.tencent.setAccessToken(
							task.task.activity.qqToken,
							task.task.activity.qqProvince);
					task.task.activity.tencent
							.setOpenId(task.task.activity.qqOpenId);
				}
				// When the QQ session is valid, QQ user info is also requested through
				// QQLoginListener, alongside the userInfoLoadTask thread that is started below in
				// every case.
				if (task.task.activity.tencent.isSessionValid()) {
					IUiListener listener = new QQLoginListener(this);
					QQToken qqToken = task.task.activity.tencent.getQQToken();
					UserInfo info = new UserInfo(
							task.task.activity.getApplicationContext(), qqToken);
					info.getUserInfo(listener);
				}
				new Thread(task.task.activity.userInfoLoadTask).start();
				break;
			default:
			}
		} else {
			// A status of zero or less skips all token handling and goes straight to the first
			// guide.
			task.task.activity.goToFirstGuide();
		}
	}
}
