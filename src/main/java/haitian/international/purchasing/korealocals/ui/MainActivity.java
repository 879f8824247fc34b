/*
 * Hosts the app's five main screens as tabs and turns incoming chat messages into system
 * notifications. onCreate finds the views, then initTabs registers a chat connection listener,
 * adds five tab intents tagged "0" to "4" and makes the tab layouts click targets, after which
 * startupTask runs on a background thread. onResume closes the screen for a user whose userStatus
 * is not positive. Otherwise it restores the tab from AppState.tabIndex and registers this
 * activity for chat events, which arrive in onEvent. Conflict and removed-account intents reaching
 * onNewIntent show blocking dialogs, and onDestroy clears session state before ending the process.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;

import haitian.international.purchasing.korealocals.KLApplication;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.chat.ChatCenter;
import haitian.international.purchasing.korealocals.chat.ChatListenerRegistry;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements View.OnClickListener,
		View.OnTouchListener, EMEventListener {

	public static final String TAG = MainActivity.class.getSimpleName();

	private Intent launchIntent;

	private TextView discoverText, friendsText, messageText, channelText,
			profileText;
	private TextView bottomLabel1, bottomLabel2, bottomLabel3, bottomLabel4,
			bottomLabel5;
	LinearLayout tab1Layout, tab2Layout, tab3Layout, tab4Layout, tab5Layout;
	int currentTab, lastTab;

	/**
	 * Set once the conflict dialog is shown; together with isAccountRemoved it stops onResume from
	 * calling activityResumed, and both go into the saved instance state.
	 */
	public boolean isConflict = false;

	AlertDialog.Builder conflictBuilder;
	AlertDialog.Builder accountRemovedBuilder;
	/**
	 * Guards onNewIntent so repeated conflict intents show the dialog only once per activity
	 * instance.
	 */
	private boolean isConflictDialogShow = false;
	private boolean isAccountRemovedDialogShow;

	/**
	 * Raw lists filled in initTabs in tab order, so position i matches tab tag "i", as does
	 * tabLayouts.
	 */
	List topTextViews = new ArrayList();
	List bottomTextViews = new ArrayList();

	private List<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();

	TextView unreadBadge;

	public NotificationManager notificationManager;

	/**
	 * Public and static, so it is readable outside this activity; true between onResume and
	 * onPause.
	 */
	public static boolean isForeground = false;

	TabHost tabHost;

	private boolean isAccountRemoved = false;

	Handler handler = new Handler();
	Runnable startupTask = new MainInitTask(this);

	private void initViews() {
		tab1Layout = (LinearLayout) findViewById(R.id.main_tab1);
		tab2Layout = (LinearLayout) findViewById(R.id.main_tab2);
		tab3Layout = (LinearLayout) findViewById(R.id.main_tab3);
		tab4Layout = (LinearLayout) findViewById(R.id.main_tab4);
		tab5Layout = (LinearLayout) findViewById(R.id.main_tab5);

		discoverText = (TextView) findViewById(R.id.faxian);
		friendsText = (TextView) findViewById(R.id.hanyouquan);
		messageText = (TextView) findViewById(R.id.xiaoxi);
		channelText = (TextView) findViewById(R.id.pindao);
		profileText = (TextView) findViewById(R.id.wode);

		bottomLabel1 = (TextView) findViewById(R.id.bottom1);
		bottomLabel2 = (TextView) findViewById(R.id.bottom2);
		bottomLabel3 = (TextView) findViewById(R.id.bottom3);
		bottomLabel4 = (TextView) findViewById(R.id.bottom4);
		bottomLabel5 = (TextView) findViewById(R.id.bottom5);

		unreadBadge = (TextView) findViewById(R.id.msgnotreaded_main);
	}

	/**
	 * Needs initViews first, because it attaches listeners to the layouts found there. The
	 * "kfclist" extra is forwarded to the second tab only when the launch intent has extras.
	 */
	private void initTabs() {
		EMChatManager.getInstance().addConnectionListener(
				new ConnectionListener(this));
		tabHost = getTabHost();

		Intent tab1Intent = new Intent(this, FoundActivity.class);
		Intent tab2Intent = new Intent(this, KoreaFCActivity.class);

		if (null != launchIntent && null != launchIntent.getExtras()) {
			tab2Intent.putExtra("kfclist",
					launchIntent.getExtras()
							.getSerializable("kfclist"));
		}

		Intent tab3Intent = new Intent(this, MsgActivity.class);
		Intent tab4Intent = new Intent(this, ChannelActivity.class);
		Intent tab5Intent = new Intent(this, PersonalActivity.class);

		tabHost.addTab(tabHost.newTabSpec("0").setIndicator("0")
				.setContent(tab1Intent));
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1")
				.setContent(tab2Intent));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2")
				.setContent(tab3Intent));
		tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3")
				.setContent(tab4Intent));
		tabHost.addTab(tabHost.newTabSpec("4").setIndicator("4")
				.setContent(tab5Intent));

		// Tag "3" is the fourth tab, ChannelActivity, which is the start tab; onCreate sets
		// currentTab to 3 to match.
		tabHost.setCurrentTabByTag("3");

		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		tab4Layout.setOnClickListener(this);
		tab5Layout.setOnClickListener(this);

		tabLayouts.add(tab1Layout);
		tabLayouts.add(tab2Layout);
		tabLayouts.add(tab3Layout);
		tabLayouts.add(tab4Layout);
		tabLayouts.add(tab5Layout);

		topTextViews.add(discoverText);
		topTextViews.add(friendsText);
		topTextViews.add(messageText);
		topTextViews.add(channelText);
		topTextViews.add(profileText);

		bottomTextViews.add(bottomLabel1);
		bottomTextViews.add(bottomLabel2);
		bottomTextViews.add(bottomLabel3);
		bottomTextViews.add(bottomLabel4);
		bottomTextViews.add(bottomLabel5);
	}

	@Override
	public void onClick(View view) {
		// Any tab press without a logged-in user opens FirstLogOrRegActivity and closes this
		// screen instead of switching tabs.
		if (UserSession.userStatus <= 0) {
			startActivity(new Intent(this, FirstLogOrRegActivity.class));
			finish();
		} else {
			switch (view.getId()) {
			case R.id.main_tab1:
				tabHost.setCurrentTabByTag("0");
				break;
			case R.id.main_tab2:
				tabHost.setCurrentTabByTag("1");
				break;
			case R.id.main_tab3:
				tabHost.setCurrentTabByTag("2");
				break;
			case R.id.main_tab4:
				tabHost.setCurrentTabByTag("3");
				break;
			case R.id.main_tab5:
				tabHost.setCurrentTabByTag("4");
				break;
			default:
				break;
			}
			currentTab = lastTab;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		launchIntent = getIntent();
		currentTab = 3;

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		initViews();
		initTabs();

		// The chat library's own background notifications are turned off; onEvent posts its own
		// instead.
		EMChatManager.getInstance().getChatOptions()
				.setShowNotificationInBackgroud(false);

		new Thread(startupTask).start();
	}

	/**
	 * Resets userStatus and the cached AppState values; after the superclass teardown,
	 * System.exit(0) ends the whole process.
	 */
	@Override
	protected void onDestroy() {
		UserSession.userStatus = 0;
		AppState.cachedData = null;
		AppState.pageIndex = 0;
		AppState.tabIndex = 0;
		super.onDestroy();
		
		System.exit(0);
	}

	/**
	 * Only EventNewMessage is handled; the offline and conversation-list events registered in
	 * onResume fall to default. The notification opens ChatActivity with the sender id and
	 * chatType 1.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage:

			android.support.v4.app.NotificationCompat.Builder mBuilder = new android.support.v4.app.NotificationCompat.Builder(
					this);
			// The title, text, ticker and content intent set here are all replaced further down
			// before notify is called.
			mBuilder.setContentTitle("标题").setContentText("消息")
					.setContentIntent(createPendingIntent(16))
					.setTicker("消息")
					.setWhen(System.currentTimeMillis()).setOngoing(false)
					.setSmallIcon(R.drawable.ic_launcher);

			EMMessage message = (EMMessage) event.getData();
			Intent resultIntent = new Intent(this, ChatActivity.class);

			String nick = "", avatar = "";
			message.getChatType();
			resultIntent.putExtra("userId", message.getFrom());
			resultIntent.putExtra("chatType", 1);

			// For a message this device sent, the peer's display name and avatar come from
			// "nick2"/"avatar2", otherwise from "nick"/"avatar"; absent attributes yield null.
			if (message.direct == EMMessage.Direct.SEND) {
				nick = message.getStringAttribute("nick2", null);
				avatar = message.getStringAttribute("avatar2", null);
			} else {
				nick = message.getStringAttribute("nick", null);
				avatar = message.getStringAttribute("avatar", null);
			}

			resultIntent.putExtra("fname", nick);
			resultIntent.putExtra("fava", avatar);

			// NEW_TASK lets the chat screen start from the notification outside this activity's
			// task.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// 通知到点击后跳到哪里
			mBuilder.setContentIntent(PendingIntent.getActivity(this, 0,
					resultIntent, PendingIntent.FLAG_UPDATE_CURRENT));

			// 获取消息内容
			String msgBody = "";
			// Only text messages show their content; every other type gets a fixed description per
			// type.
			switch (message.getType()) {
			case TXT:
				msgBody = ((TextMessageBody) message.getBody()).getMessage();
				break;
			case IMAGE: // 图片消息
				msgBody = "给你发送了图片";
				break;
			case VIDEO: // 视频消息
				msgBody = "给你发送了视频";
				break;
			case LOCATION: // 位置消息
				msgBody = "给你发送了位置";
				break;
			case VOICE: // 语音消息
				msgBody = "给你发送了语音";
				break;
			case FILE: // 一般文件消息
				msgBody = "给你发送了文件";
				break;
			default: // 默认
				msgBody = "给你发送了消息";
				break;
			}

			mBuilder.setAutoCancel(true)
					.setContentTitle("来自在韩当地人的消息")
					.setContentText(new StringBuilder().append(nick)
							.append(':').append(msgBody).toString())
					.setTicker(
							new StringBuilder().append(nick).append(':')
									.append(msgBody).toString());

			// The fixed id means each new message replaces the single existing notification rather
			// than adding another.
			notificationManager.notify(5990, mBuilder.getNotification());

			System.out.println("发通知后");
			// After notifying, the message goes to ChatCenter's handler, handleMessage first and
			// then processMessage.
			ChatCenter.getInstance().getMessageHandler().handleMessage(message);
			ChatCenter.getInstance().getMessageHandler().processMessage(message);
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps an empty Intent with request code 1, passing the caller's value straight through as
	 * the PendingIntent flags.
	 */
	public PendingIntent createPendingIntent(int flag) {
		Intent buttonIntent = new Intent();
		return PendingIntent.getActivity(this, 1, buttonIntent,
				flag);
	}

	/**
	 * 显示帐号在别处登录dialog
	 */
	private void showConflictDialog() {
		// Set before the isFinishing check, so later conflict intents never retry even if no
		// dialog appeared; the chat callback is cleared either way.
		isConflictDialogShow = true;
		KLApplication.getInstance().setChatCallback(null);
		String st = getResources().getString(R.string.Logoff_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				// The builder is created once and reused; title, message and button are set again
				// on each call.
				if (conflictBuilder == null)
					conflictBuilder = new AlertDialog.Builder(
							MainActivity.this);
				conflictBuilder.setTitle(st);
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok,
						new LogoutDialogListener(this));
				// Not cancelable, so the positive button handled by LogoutDialogListener is the
				// only way out.
				conflictBuilder.setCancelable(false);
				conflictBuilder.create().show();
				isConflict = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color conflictBuilder error"
						+ e.getMessage());
			}

		}

	}

	/**
	 * 帐号被移除的dialog
	 */
	private void showRemovedDialog() {
		// Mirrors showConflictDialog for a removed account: the guard flag is set first, and
		// RemovedDialogListener handles the only button.
		isAccountRemovedDialogShow = true;
		KLApplication.getInstance().setChatCallback(null);
		String st = getResources().getString(R.string.Remove_the_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				if (accountRemovedBuilder == null)
					accountRemovedBuilder = new AlertDialog.Builder(
							MainActivity.this);
				accountRemovedBuilder.setTitle(st);
				accountRemovedBuilder.setMessage(R.string.em_user_remove);
				accountRemovedBuilder.setPositiveButton(R.string.ok,
						new RemovedDialogListener(this));
				accountRemovedBuilder.setCancelable(false);
				accountRemovedBuilder.create().show();
				isAccountRemoved = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color userRemovedBuilder error"
						+ e.getMessage());
			}

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Conflict is checked first, so an intent carrying both extras shows only the conflict
		// dialog.
		if (intent.getBooleanExtra("conflict", false)
				&& !isConflictDialogShow) {
			showConflictDialog();
		} else if (intent.getBooleanExtra("account_removed", false)
				&& !isAccountRemovedDialogShow) {
			showRemovedDialog();
		}
	}

	/**
	 * Blocking request for a worker thread. Balance, income and expense are read from "yue",
	 * "shouru" and "zhichu"; any exception is ignored, leaving the fields not yet assigned
	 * unchanged.
	 */
	final void loadAccountBalance() {
		String url = "http://server.example/Ajax/Handler.ashx?act=getzhanghu&user_id="
				+ UserSession.userId;
		try {
			JSONObject result = new JSONObject(HttpUtil.fetchText(url));
			System.out.println(result);
			UserSession.balance = result.getDouble("yue");
			UserSession.income = result.getDouble("shouru");
			UserSession.expense = result.getDouble("zhichu");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();

		isForeground = true;

		// Clearing AppState.loggedIn here keeps LoginActivity.onResume from finishing itself the
		// next time it is shown.
		if (UserSession.userStatus <= 0) {
			AppState.loggedIn = false;
			finish();
		} else {

			// AppState.tabIndex is one-based: a value of 2 selects tab index 1, KoreaFCActivity;
			// zero or less falls back to index 3.
			if (AppState.tabIndex > 0) {
				tabHost.setCurrentTab(AppState.tabIndex - 1);
			} else
				tabHost.setCurrentTab(3);

			if (!isConflict && !isAccountRemoved) {
				EMChatManager.getInstance().activityResumed();
			}

			ChatListenerRegistry.getInstance()
					.addActivity(MainActivity.this);
			EMChatManager
					.getInstance()
					.registerEventListener(
							MainActivity.this,
							new EMNotifierEvent.Event[] {
									EMNotifierEvent.Event.EventNewMessage,
									EMNotifierEvent.Event.EventOfflineMessage,
									EMNotifierEvent.Event.EventConversationListChanged });
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under "isConflict" and "account_removed", the same names the flags are known by
		// elsewhere in this class.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isAccountRemoved);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Pressed feedback: darker grey on touch down, lighter grey on release; returning false leaves
	 * the event unconsumed, so clicks still reach onClick.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc));
			break;

		case MotionEvent.ACTION_UP:
			view.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
			break;

		default:
			break;
		}
		return false;
	}
}
