/*
 * Receives the WeChat SDK callback for a login authorization or a share and always shows a toast
 * and finishes. A successful login authorization starts a chain of tasks. TokenFetchTask runs on a
 * worker thread and exchanges the code for tokens, then LoginLaunchTask on the handler starts
 * UserLoginTask on another thread. LoginResultTask on the handler then shows the outcome and opens
 * the next screen. The tasks share state through this activity's package-private fields, which
 * worker threads write and the main thread reads.
 */
package haitian.international.purchasing.korealocals.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.ui.FirstLogOrRegActivity;
import haitian.international.purchasing.korealocals.ui.LoadingActivity;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * Created while the activity is constructed, so it posts to the main looper; the worker tasks
	 * use it to get back to the UI thread.
	 */
	Handler handler = new Handler();
	String openId;
	String accessToken;
	String refreshToken;
	long expiresIn;
	/**
	 * Set to "1" or "0" by UserLoginTask and null until then; openNextScreen and LoginResultTask
	 * treat null as failure.
	 */
	String loginStatus;
	/**
	 * Starts empty so the toast never gets null; onResp overwrites it on every response.
	 */
	String resultMessage = "";

	private Runnable tokenTask = new TokenFetchTask(this);

	Runnable loginTask = new UserLoginTask(this);

	void openNextScreen() {
		// Only status "1" leads to LoadingActivity; "0" or null lead to FirstLogOrRegActivity.
		Intent intent = "1".equals(loginStatus) ?
				new Intent(this, LoadingActivity.class) :
				new Intent(this, FirstLogOrRegActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Exchanges UserSession.wxCode for tokens on TokenFetchTask's worker thread; it must finish
	 * before UserLoginTask, which reads openId and the tokens.
	 */
	void requestAccessToken() {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token" +
				"?appid=YOUR_WECHAT_APP_ID" +
				"&secret=YOUR_WECHAT_APP_SECRET" +
				"&code=" + UserSession.wxCode +
				"&grant_type=authorization_code";

		try {
			String response = HttpUtil.get(url);
			JSONObject json = new JSONObject(response);
			// The fields are assigned only when the reply carries access_token. An error reply
			// leaves them unchanged, and any network or parse exception is printed and swallowed.
			if (json.has("access_token")) {
				accessToken = json.getString("access_token");
				openId = json.getString("openid");
				expiresIn = json.getLong("expires_in");
				refreshToken = json.getString("refresh_token");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        Intent intent = getIntent();
        // Dispatches the launching intent to this instance's onReq or onResp.
        api.handleIntent(intent, this);
    	super.onCreate(savedInstanceState);
    }

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("myWxShare", "resp.errCode:" + resp.errCode + ",resp.errStr:"
				+ resp.errStr);
		// response types: 1 = auth login, 2 = message sent to WeChat
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			switch (resp.getType()) {
			case 1:
				// The code is kept in the static UserSession so both worker steps can read it;
				// only this branch starts the login chain.
				UserSession.wxCode = ((SendAuth.Resp) resp).code;
				resultMessage = "授权登录成功";
				new Thread(tokenTask).start();
				break;
			case 2:
				resultMessage = getResources().getString(R.string.errcode_success);
				break;
			default:
				resultMessage = getResources().getString(R.string.errcode_success);
				break;
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			switch (resp.getType()) {
			case 1:
				resultMessage = "已取消授权登录";
				break;
			case 2:
				resultMessage = getResources().getString(R.string.errcode_cancel);
				break;
			default:
				resultMessage = getResources().getString(R.string.errcode_cancel);
				break;
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			switch (resp.getType()) {
			case 1:
				resultMessage = "授权登录被拒绝";
				break;
			case 2:
				resultMessage = getResources().getString(R.string.errcode_deny);
				break;
			default:
				resultMessage = getResources().getString(R.string.errcode_deny);
				break;
			}
			break;
		default:
			// Any other error code gets the generic message, whatever the response type.
			resultMessage = getResources().getString(R.string.errcode_unknown);
			break;
		}

		Toast.makeText(this, resultMessage, Toast.LENGTH_SHORT).show();

		// Finishing happens right after the login thread starts; the chain keeps this instance and
		// still calls openNextScreen on it later.
		finish();
	}
}
