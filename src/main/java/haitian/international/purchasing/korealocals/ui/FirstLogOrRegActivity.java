/*
 * Landing screen that offers registration, phone login, and WeChat, QQ or Weibo login. Register
 * and phone login open their own activities. The WeChat tap sends an authorisation request through
 * the WeChat SDK, and QQ and Weibo results arrive at qqListener and weiboListener, which are built
 * with this activity. Whenever the screen resumes with AppState.loggedIn set, openMain forwards
 * any "kfclist" extra to MainActivity and finishes this screen.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.widget.WBLoginButton;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

import java.util.ArrayList;

public class FirstLogOrRegActivity extends Activity implements
		View.OnClickListener {
	private ImageView wxButton, qqButton, mobileButton;
	private WBLoginButton weiboButton;
	private LinearLayout regLayout;
	private Intent nextIntent;
	boolean exitPending = false;
	final IUiListener qqListener = new QQAuthListener(this);
	final WeiboAuthListener weiboListener = new WeiboLoginListener(this);

	private void bindViews() {
		wxButton = (ImageView) findViewById(R.id.wxlog);
		qqButton = (ImageView) findViewById(R.id.qqlog);
		weiboButton = (WBLoginButton) findViewById(R.id.wblog);
		mobileButton = (ImageView) findViewById(R.id.mplog);
		regLayout = (LinearLayout) findViewById(R.id.reg);
	}

	private void setListeners() {
		regLayout.setOnClickListener(this);
		mobileButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wxButton.setOnClickListener(this);
		weiboButton.setWeiboAuthInfo(new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html", "all"), weiboListener);
	}
	
	/**
	 * Finishing afterwards keeps the landing screen out of the back stack once MainActivity is
	 * shown.
	 */
	private void openMain() {
		nextIntent = new Intent(this, MainActivity.class);
		if (getIntent() != null && getIntent().getExtras() != null) {
			ArrayList kfc = (ArrayList) getIntent()
					.getExtras().getSerializable("kfclist");
			nextIntent.putExtra("kfclist", kfc);
		}
		startActivity(nextIntent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg:
			startActivity(new Intent(FirstLogOrRegActivity.this, RegistActivity.class));
			break;
		case R.id.wxlog:
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).sendReq(req);
			break;
		case R.id.qqlog:
			Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext()).login(this, "all", qqListener);
			break;
		// This case falls through into default, which only breaks.
		case R.id.mplog:
			startActivity(new Intent(FirstLogOrRegActivity.this, LoginActivity.class));
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstlogorreg);
		bindViews();
		setListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出在韩当地人", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new ClearLoginExitTask(this), 2500);
			} else {
				// On the second back press, the EMChatManager chat session is signed out first
				// when AppState.chatLoggedIn is set. The first press only arms exitPending and
				// schedules ClearLoginExitTask after 2500 ms.
				if (AppState.chatLoggedIn) {
					EMChatManager.getInstance().logout();
				}
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to this screen, including after LoginActivity or
        // RegistActivity closes, so once AppState.loggedIn is true the user is moved straight on.
        if (AppState.loggedIn) {
			openMain();
        }
    }
}
