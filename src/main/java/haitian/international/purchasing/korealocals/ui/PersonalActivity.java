/*
 * Shows the signed-in user's personal center and sends each tap to another screen or to a WeChat
 * share. onCreate registers the WeChat API, sets the layout, finds the views and the share popup's
 * buttons, and routes every clickable row and popup button to the single onClick. Every onResume
 * sets the badge and type label from the static UserSession and starts userInfoTask on a new
 * thread. loadUserInfo writes the server's profile into UserSession and saves a changed password
 * through AppState.editor. While UserSession.userStatus is 0 or below, every tap opens the login
 * screen, and Back must be pressed twice to exit.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.RoundAngleSquarImageView;

import org.json.JSONObject;

/**
 * 个人主页
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Made visible when the share popup opens, so it sits behind the popup.
	 */
	View greyBoard;
	private Button shareFcBtn; // 分享到朋友圈
	private Button shareWxBtn; // 分享到微信好友
	private Button cancelBtn; // 取消

	/**
	 * Inflated once in initViews and reused for every new PopupWindow, so the share and cancel
	 * buttons keep the listeners bound in bindListeners.
	 */
	private View popupView;
	/**
	 * A new window is built on each tap of the add-friends row; the share and cancel cases dismiss
	 * it, and their buttons exist only inside it.
	 */
	private PopupWindow popupWindow;
	private RelativeLayout addWxFriendsLayout; // 加微信朋友
	private RelativeLayout myReleaseLayout; // 我的发布
	private RelativeLayout goPublishLayout; // 去发布
	private RelativeLayout myFocusLayout; // 我的关注
	private RelativeLayout myFansLayout; // 我的粉丝
	private RelativeLayout accessLocalLayout; // 进入当地人
	private RelativeLayout memberUpgradeLayout;	// 会员升级
	private RelativeLayout personLayout;	//个人信息
	private RelativeLayout myOrderLayout;	//我的预订单
	private RelativeLayout accountManageLayout;	//账户管理
	private RelativeLayout myAppointLayout;	//VIP我的预约
	private LayoutInflater inflater;
	private ImageView settingsBtn;	//系统设置按钮
	private FrameLayout personalLayout;	//个人中心主布局
	ImageView vipIcon;		//戳记标识
	RoundAngleSquarImageView headImg;	//用户头像图标
	TextView stateText;	//个性签名
	TextView areaText;	//地 址
	TextView typeText;	//用户类型

	private String shareUrl = "http://zhushou.360.cn/detail/index/soft_id/3103994";

	private InputMethodManager inputManager;

	/**
	 * Set by the first Back press; while it is true, the next Back press exits the app.
	 */
	boolean exitPending = false;
	Handler handler = new Handler();
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Holds the last profile parsed in loadUserInfo and is replaced on every load.
	 */
	private JSONObject userJson;	// 用户信息
	private IWXAPI wxApi;	//微信接口

	/**
	 * 分享到微信
	 * 
	 * @param shareType
	 *            分享类型： 0：微信好友，其他：微信朋友圈
	 * @param url
	 *            分享app的下载地址-
	 * @param title
	 *            分享title
	 * @param describe
	 *            分享描述
	 */
	private void shareWebpage(int shareType, String url, String title, String describe) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = describe;
		// The launcher icon is decoded on every call and used as the share thumbnail.
		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Only 0 picks a chat with a friend; any other value posts to the timeline, for example
		// share_to_fc passes 1.
		req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/**
	 * Makes a blocking HTTP GET, so it must run off the UI thread. Any exception, such as a
	 * network failure or a missing JSON key, is caught and ignored, and fields written before the
	 * failing step stay updated.
	 */
	final void loadUserInfo() {
		// 获取用户信息
		String urlStr = "http://app-server.example/Ajax/Handler.ashx?act=get_userinfo&user_id=" + UserSession.userId;
		try {
			userJson = new JSONObject(HttpUtil.get(urlStr));
			// The avatar defaults to the server base URL plus "pic". When userStatus is above 1,
			// the "header" value replaces it and is used as it stands.
			UserSession.avatarUrl = ServerConfig.baseUrl + userJson.getString("pic");
			if(UserSession.userStatus > 1) {
				UserSession.avatarUrl = userJson.getString("header");//获取头像地址
			}
			// vipType and locType are taken from the server only while the local value is below 1,
			// so a positive value set earlier is never overwritten here.
			if (UserSession.vipType < 1) {
				UserSession.vipType = userJson.getInt("viptype");
			}
			if (UserSession.locType < 1) {
				UserSession.locType = userJson.getInt("loctype");
			}
			// vtime is copied only when the key exists and is not JSON null; otherwise the
			// previous vipTime stays.
			if(!userJson.isNull("vtime")){
				UserSession.vipTime = userJson.getString("vtime");
			}
			// getString throws when "pw" is missing, which skips every step below.
			String latestPwd = userJson.getString("pw");
			if(userJson.getString("nickname").equals("")){
				UserSession.nickname = "";
			}else{
				UserSession.nickname = userJson.getString("nickname");
			}
			if(!userJson.isNull("remark") && !userJson.getString("remark").equals("")){
				UserSession.remark =userJson.getString("remark");
			}else{
				UserSession.remark = "";
			}
			// An empty area is stored as null, not as an empty string.
			if(userJson.getString("area").equals("")){
				UserSession.area = null;
			}else{
				UserSession.area = userJson.getString("area");
			}
			
			// Only a password that differs from the server's is written back, and commit saves it
			// right away.
			if (!UserSession.password.equals(latestPwd)) { // 如服务器与本地不一致，则更新
				UserSession.password = latestPwd;
				AppState.editor.putString("pwd", latestPwd);
				AppState.editor.commit();
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 视图
	 */
	protected void initViews() {
		// The popup layout has no parent, so its buttons must be found through popupView rather
		// than through the activity.
		inflater = getLayoutInflater();
		popupView = inflater.inflate(R.layout.three_btn_pop, null);
		addWxFriendsLayout = (RelativeLayout) findViewById(R.id.add_wx_friends);
		myReleaseLayout = (RelativeLayout) findViewById(R.id.my_release);
		goPublishLayout = (RelativeLayout) findViewById(R.id.go_publish);
		myFocusLayout = (RelativeLayout) findViewById(R.id.my_focus);
		accessLocalLayout = (RelativeLayout) findViewById(R.id.access_local);
		memberUpgradeLayout = (RelativeLayout) findViewById(R.id.member_upgrade);
		personLayout = (RelativeLayout)findViewById(R.id.person);
		myOrderLayout = (RelativeLayout)findViewById(R.id.my_order);
		myFansLayout = (RelativeLayout)findViewById(R.id.my_fans);
		accountManageLayout = (RelativeLayout)findViewById(R.id.account_manage);
		myAppointLayout =(RelativeLayout)findViewById(R.id.my_appoint);
		shareFcBtn = (Button) popupView.findViewById(R.id.share_to_fc);
		shareWxBtn = (Button) popupView.findViewById(R.id.share_to_wx);
		cancelBtn = (Button) popupView.findViewById(R.id.cancel);
		greyBoard = findViewById(R.id.grey_board);
		personalLayout = (FrameLayout)findViewById(R.id.personal_layout);
		settingsBtn = (ImageView) findViewById(R.id.settings_btn);
		vipIcon = (ImageView) findViewById(R.id.isvip);
		headImg = (RoundAngleSquarImageView) findViewById(R.id.personal_head_img);
		stateText = (TextView) findViewById(R.id.personal_state);
		areaText = (TextView) findViewById(R.id.personal_area);
		typeText = (TextView) findViewById(R.id.personal_type);
	}
	/**
	 * 监听
	 */
	protected void bindListeners() {
		// The avatar is shown only if an earlier load already set avatarUrl; a fresh session with
		// no URL leaves the default image.
		if(UserSession.avatarUrl != null) {
			imageLoader.display(UserSession.avatarUrl , headImg, AppState.imageOptions, new PersonalAvatarListener(this));
		}

		addWxFriendsLayout.setOnClickListener(this);
		shareFcBtn.setOnClickListener(this);
		shareWxBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		personalLayout.setOnClickListener(this);
		myReleaseLayout.setOnClickListener(this);
		myFocusLayout.setOnClickListener(this);
		accessLocalLayout.setOnClickListener(this);
		goPublishLayout.setOnClickListener(this);
		settingsBtn.setOnClickListener(this);
		memberUpgradeLayout.setOnClickListener(this);
		personLayout.setOnClickListener(this);
		myOrderLayout.setOnClickListener(this);
		accountManageLayout.setOnClickListener(this);
		myFansLayout.setOnClickListener(this);
		myAppointLayout.setOnClickListener(this);	//VIP预约
	}

	@Override
	public void onClick(View v) {		
		// Any tap, whatever the view, opens LoginActivity while userStatus is 0 or below.
		if(UserSession.userStatus > 0){
			switch (v.getId()) {
			case R.id.settings_btn:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.person:
				Intent intent = new Intent(this, PersonInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.add_wx_friends: // 加微信朋友
				// Hides the soft keyboard before the popup covers the lower screen.
				View focusView = getCurrentFocus();
				if (focusView != null) {
					inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				greyBoard.setVisibility(View.VISIBLE);
				// The popup is focusable, and with a background drawable set, touches outside it
				// can dismiss it.
				popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.setTouchable(true);
				popupWindow.setAnimationStyle(R.style.AnimBottom);
				popupWindow.showAtLocation((View) findViewById(R.id.personal_layout), Gravity.BOTTOM, 0, 0);
				// The dismiss listener is attached to each new window, because a window is rebuilt
				// on every open.
				popupWindow.setOnDismissListener(new PersonalPopupDismissListener(this));
				
				break;
			case R.id.my_release: // 我的发布
				Intent releaseIntent = new Intent(this, MyReleaseActivity.class);
				startActivity(releaseIntent);
				break;
			case R.id.my_focus: // 我的关注
				Intent focusIntent = new Intent(this, FocusActivity.class);
				focusIntent.putExtra("userid", UserSession.userId);
				startActivity(focusIntent);
				break;
			case R.id.my_fans: // 我的粉丝
				Intent fansIntent = new Intent(this, FansActivity.class);
				fansIntent.putExtra("userid", UserSession.userId);
				startActivity(fansIntent);
				break;
			case R.id.access_local: // 进入当地人
				startActivity(new Intent(this, LocalsActivity.class));
				break;
			case R.id.go_publish: // 去发布
				// Publishing needs vlocType or locType of at least 1. For example, vlocType 0 with
				// locType 2 opens ReleaseActivity, while both at 0 shows the toast.
				if (UserSession.vlocType < 1 && UserSession.locType < 1) {
					Toast.makeText(this, "普通会员、VIP会员、高级会员不能发布信息", Toast.LENGTH_SHORT).show();
				}else{
				startActivity(new Intent(this, ReleaseActivity.class));}
				break;
			case R.id.my_order:	//我的预订单
				startActivity(new Intent(this, MyOrderActivity.class));
				break;
			case R.id.my_appoint: //我的预约
				startActivity(new Intent(this,SellOrderActivity.class));
				break;	
			case R.id.account_manage: //账户管理
				startActivity(new Intent(this, AccountManageActivity.class));
				break;	
			case R.id.member_upgrade:
				 startActivity(new Intent(this, MemberUpgradeActivity.class));  
					break;
			case R.id.share_to_fc:	//分享到朋友圈
				shareWebpage(1, shareUrl, "在韩当地人APP", "在韩当地人这个APP很不错，你也下一个吧！");
				Toast.makeText(this, "已经向微信朋友圈分享，等待微信的响应可能需要几秒钟", Toast.LENGTH_SHORT).show();
				// The popup is closed right after the request is handed to WeChat; the toast only
				// reports that the request was sent.
				popupWindow.dismiss();
				break;
			case R.id.share_to_wx://分享到微信
				shareWebpage(0, shareUrl, "在韩当地人APP", "在韩当地人这个APP很不错，你也下一个吧！");
				Toast.makeText(this, "已经向微信好友分享，等待微信的响应可能需要几秒钟", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
				break;
			case R.id.cancel:	//取消 
				
				popupWindow.dismiss();
				break;
			default:
				break;
			}
		}
		else{
			startActivity(new Intent(this,LoginActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The API is created and registered with the app id before any share request can be sent.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");		
		setContentView(R.layout.activity_personal);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press sets the flag, shows a hint and schedules PersonalResetFlagTask after
		// 2500 ms. A press while the flag is set logs out of chat if it is logged in, finishes and
		// ends the process.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出在韩当地人", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new PersonalResetFlagTask(this), 2500);
			} else {
				if (AppState.chatLoggedIn)
					EMChatManager.getInstance().logout();
				this.finish();
				System.exit(0);
			}
			// Returning true consumes Back, so the default finish never runs.
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One Runnable is shared, and each onResume starts a new thread on it, so quick repeated
	 * resumes can run it on two threads at once.
	 */
	Runnable userInfoTask = new PersonalLoadTask(this);

	@Override
	protected void onResume() {
		// The label and badge are set from the session values on hand before the refresh. For
		// example, vlocType 1 with vipType 0 shows the badge, then the else branch below hides it,
		// and the label stays "V认证当地人".
		if(UserSession.vlocType > 0){	
			vipIcon.setVisibility(View.VISIBLE);	
			typeText.setText("V认证当地人");
		}
		else{
			vipIcon.setVisibility(View.GONE);
		}
		if(UserSession.vipType > 0) {
			typeText.setText("VIP");
		}
		else{
			vipIcon.setVisibility(View.GONE);
		}
		new Thread(userInfoTask).start();
		super.onResume();
	}
}
