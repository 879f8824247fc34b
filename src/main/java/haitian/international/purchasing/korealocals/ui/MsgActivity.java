/*
 * Shows the chat conversation list and reacts to chat SDK events. onCreate either finishes at once
 * when saved state reports a conflict or a removed account, or builds the list from
 * loadConversations, which keeps only non-empty conversations ordered by PairTimeComparator. While
 * resumed, the activity is registered for new-message, offline-message and list-changed events.
 * onEvent posts a system notification that opens ChatActivity for a new message and refreshes the
 * list on the UI thread for all three events. isConflict and accountRemoved are saved across
 * recreation and decide what onResume and onCreate do, and a second back press while backPressed
 * is set logs out and exits the process.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;

import haitian.international.purchasing.korealocals.KLApplication;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.chat.ChatCenter;
import haitian.international.purchasing.korealocals.chat.ChatHistoryCleaner;
import haitian.international.purchasing.korealocals.chat.ChatListenerRegistry;
import haitian.international.purchasing.korealocals.chat.ConversationAdapter;
import haitian.international.purchasing.korealocals.model2.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 显示所有会话记录
 * 
 */
public class MsgActivity extends Activity implements View.OnClickListener,
		EMEventListener {
	
	/** 显示消息记录的listview */
	private ListView listView;
	public RelativeLayout errorItemLayout;
	public TextView connectErrorText;
	/** 会话列表adapter */
	ConversationAdapter conversationAdapter;
	int pendingCount;
	AlertDialog.Builder conflictDialogBuilder;
	AlertDialog.Builder removedDialogBuilder;

	/** 输入法控制 */
	private InputMethodManager inputMethodManager;
	/**
	 * Set by the first back press, and a second press while it is still true exits. ResetFlagTask
	 * is posted 2500 ms after the first press.
	 */
	boolean backPressed = false;
	/**
	 * Set as soon as showConflictDialog starts, even if the dialog then fails to show, so
	 * onNewIntent shows it at most once per instance.
	 */
	private boolean conflictHandled;
	private boolean removeHandled;

	/**
	 * The same list instance is handed to ConversationAdapter. reloadConversations refills it in
	 * place, so the adapter sees changes without being rebuilt.
	 */
	@SuppressWarnings("unchecked")
	private List<EMConversation> conversations = new ArrayList<EMConversation>();

	@SuppressWarnings("rawtypes")
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new PairTimeComparator(this));
	}

	private void initViews() {
		errorItemLayout = (RelativeLayout) findViewById(R.id.rl_error_item);
		connectErrorText = (TextView) errorItemLayout
				.findViewById(R.id.tv_connect_errormsg);
		// Filled before the adapter is created, so the first draw already shows the conversations.
		conversations.addAll(loadConversations());
		listView = (ListView) findViewById(R.id.list);
		conversationAdapter = new ConversationAdapter(this, 1, conversations);
		// 设置adapter
		listView.setAdapter(conversationAdapter);

		listView.setOnItemClickListener(new ConversationClickListener(this));
		// Registering for context menus enables the long-press delete menu that
		// onContextItemSelected handles.
		registerForContextMenu(listView);
		listView.setOnTouchListener(new MsgTouchListener(this));
	}

	private void initListeners() {
	}

	private void initData() {
	}

	@SuppressWarnings("unchecked")
	private List<EMConversation> loadConversations() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Locks the SDK's Hashtable while iterating its values. Hashtable's own methods
		// synchronize on the same object, so updates made through them cannot interleave with this
		// loop.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Empty conversations are skipped, so every kept pair has a last message whose
				// time becomes its sort key.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A sorting failure is only printed, and the list is still returned in whatever order it
		// was left.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 刷新页面
	 */
	private void refreshOnUiThread() {
		// Posts MsgRefreshTask to the UI thread, so callers running on other threads can request a
		// refresh.
		runOnUiThread(new MsgRefreshTask(this));
	}

	public boolean isConflict = false;
	public boolean resumeBlocked = false;

	/**
	 * 显示帐号在别处登录dialog
	 */
	private void showConflictDialog() {
		// The handled flag is set and the chat callback cleared before the isFinishing check, so a
		// repeated conflict intent is ignored even if no dialog appears.
		conflictHandled = true;
		KLApplication.getInstance().setChatCallback(null);

		String st = getResources().getString(R.string.Logoff_notification);
		if (!MsgActivity.this.isFinishing()) {
			try {
				// The builder is created once and reused. isConflict becomes true only after
				// show() returns without throwing.
				if (conflictDialogBuilder == null)
					conflictDialogBuilder = new AlertDialog.Builder(
							MsgActivity.this);
				conflictDialogBuilder.setTitle(st);
				conflictDialogBuilder.setMessage(R.string.connect_conflict);
				conflictDialogBuilder.setPositiveButton(R.string.ok,
						new MsgConflictDialogListener(this));
				conflictDialogBuilder.setCancelable(false);
				conflictDialogBuilder.create().show();
				isConflict = true;
			} catch (Exception e) {
				EMLog.e("HX", "---------color conflictBuilder error"
						+ e.getMessage());
			}

		}
	}

	private boolean accountRemoved = false;

	/**
	 * 帐号被移除的dialog
	 */
	private void showRemovedDialog() {
		// Mirrors showConflictDialog: the flag and callback are cleared first, and accountRemoved
		// is set only after the dialog shows.
		removeHandled = true;
		KLApplication.getInstance().setChatCallback(null);
		String st = getResources().getString(R.string.Remove_the_notification);
		if (!MsgActivity.this.isFinishing()) {
			try {
				if (removedDialogBuilder == null)
					removedDialogBuilder = new AlertDialog.Builder(
							MsgActivity.this);
				removedDialogBuilder.setTitle(st);
				removedDialogBuilder.setMessage(R.string.em_user_remove);
				removedDialogBuilder.setPositiveButton(R.string.ok,
						new MsgRemovedDialogListener(this));
				removedDialogBuilder.setCancelable(false);
				removedDialogBuilder.create().show();
				accountRemoved = true;
			} catch (Exception e) {
				EMLog.e("HX", "---------color userRemovedBuilder error"
						+ e.getMessage());
			}

		}

	}

	/**
	 * 生成PendingIntent
	 * 
	 * @param flags
	 */
	public PendingIntent buildPendingIntent(int flags) {
		// Wraps an empty Intent. onEvent later replaces this content intent with one aimed at
		// ChatActivity.
		Intent notifyIntent = new Intent();

		return PendingIntent.getActivity(this, 1, notifyIntent, flags);
	}

	/**
	 * on resume
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// After a conflict or account removal, the SDK is not told the activity resumed, but the
		// refresh and listener registration below still run.
		if (!isConflict && !accountRemoved) {
			// 刷新conversation列表
			onConversationChanged();

			EMChatManager.getInstance().activityResumed();
		}
		refreshOnUiThread();

		// 把此activity 添加到监听集合中
		ChatListenerRegistry.getInstance().addActivity(this);
		// 注册新消息监听
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] {
						EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventConversationListChanged });

	}

	@Override
	protected void onStop() {
		// Pairs with addActivity in onResume.
		ChatListenerRegistry.getInstance().removeActivity(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registerEventListener in onResume, so SDK events are handled only between
		// resume and pause.
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public NotificationManager notificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_conversation_history);
		// Checked first so that a recreated conflicted instance finishes before getting any system
		// service or building views.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			finish();
			return;
		}
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("account_removed", false)) {
			// A recreated instance after account removal clears the chat callback and finishes
			// without building views or getting notificationManager.
			KLApplication.getInstance().setChatCallback(null);
			finish();
		} else if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			finish();
		} else {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			initViews();
			initListeners();
			initData();
			// Turns off the SDK's own background notifications, since onEvent posts its own.
			EMChatManager.getInstance().getChatOptions()
					.setShowNotificationInBackgroud(false);
		}
	}

	/**
	 * Clears and refills the list the adapter holds, then notifies the adapter. The notify step is
	 * skipped if views were never built.
	 */
	public void reloadConversations() {
		conversations.clear();
		conversations.addAll(loadConversations());
		if (conversationAdapter != null) {
			conversationAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean deleteMessage = false;
		boolean deleteConversation = false;
		// delete_message passes true to deleteConversation so the messages go too, while
		// delete_conversation passes false. Any other item id still reaches the deletion below
		// with deleteMessage false.
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
			deleteConversation = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			deleteConversation = true;
			deleteMessage = false;
		}
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// menuInfo.position indexes the adapter, which shares its backing list with conversations.
		EMConversation tobeDeleteCons = conversationAdapter.getConversation(menuInfo.position);

		EMChatManager.getInstance().deleteConversation(
				tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(),
				deleteMessage);
		(new ChatHistoryCleaner(this)).clearHistory(tobeDeleteCons.getUserName());
		conversationAdapter.remove(tobeDeleteCons);
		conversationAdapter.notifyDataSetChanged();
		onConversationChanged();
		// Consumes the selection for either delete item and otherwise defers to super.
		return deleteConversation || super.onContextItemSelected(item);
	}

	/**
	 * 消息变化
	 */
	public void onConversationChanged() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		System.out.println("event:" + event.getEvent());
		switch (event.getEvent()) {
		case EventNewMessage: { // 普通消息
			System.out.println("收到消息");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(MsgActivity.this);
			builder.setContentTitle("标题").setContentText("消息").setContentIntent(buildPendingIntent(16));
			builder.setTicker("消息").setWhen(System.currentTimeMillis())
					.setOngoing(false).setSmallIcon(R.drawable.ic_launcher);
			EMMessage message = (EMMessage) event.getData();
			System.out.println("刷新前");
			// 刷新ui
			MsgActivity.this.refreshOnUiThread();
			Intent intent = new Intent(MsgActivity.this, ChatActivity.class);
			message.getChatType();
			intent.putExtra("userId", message.getFrom());
			intent.putExtra("chatType", 1);
			String nick, avatar;
			// For a message this user sent, the nick2 and avatar2 attributes are read instead of
			// nick and avatar. Either may be null when absent, which makes the text start with
			// "null:".
			if (message.direct == EMMessage.Direct.SEND) {
				nick = message.getStringAttribute("nick2", null);
				avatar = message.getStringAttribute("avatar2", null);
			} else {
				nick = message.getStringAttribute("nick", null);
				avatar = message.getStringAttribute("avatar", null);
			}
			intent.putExtra("fname", nick);
			intent.putExtra("fava", avatar);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With request code 0 and FLAG_UPDATE_CURRENT, each new message overwrites the extras
			// of the one shared pending intent.
			builder.setContentIntent(PendingIntent.getActivity(
					MsgActivity.this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT));
			// 显示的提示内容
			String ticker = null;
			switch (message.getType()) {
			case TXT:
				ticker = ((TextMessageBody) message.getBody()).getMessage();
				break;
			case IMAGE:
				ticker = "给你发送了图片";
				break;
			case VOICE:
				ticker = "给你发送了语音";
				break;
			case LOCATION:
				ticker = "给你发送了位置";
				break;
			case VIDEO:
				ticker = "给你发送了视频";
				break;
			case FILE:
				ticker = "给你发送了文件";
				break;
			default:
				ticker = "给你发送了消息";
				break;
			}
			builder.setAutoCancel(true)
					.setContentTitle("来自在韩当地人的消息")
					.setContentText(nick + ":" + ticker)
					.setTicker(nick + ":" + ticker);

			// The fixed id means each new message replaces the previous notification instead of
			// adding another.
			notificationManager.notify(5990, builder.getNotification());
			System.out.println("发通知后");
			ChatCenter.getInstance().getNotifier().handleNewMessage(message);
			ChatCenter.getInstance().getNotifier().notifyNewMessage(message);
			break;
		}

		case EventOfflineMessage: {
			refreshOnUiThread();
			break;
		}

		case EventConversationListChanged: {
			refreshOnUiThread();
			break;
		}

		default:
			break;
		}

	}

	/**
	 * 监听返回按住
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!backPressed) {
				backPressed = true;
				Toast.makeText(MsgActivity.this, "再按一次退出在韩当地人",
						Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new ResetFlagTask(this),
						2500);

			} else {
				// Logs out of chat only when AppState.chatLoggedIn is set. System.exit then ends
				// the whole process, not just this activity.
				if (AppState.chatLoggedIn) {
					EMChatManager.getInstance().logout();
				}
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void hideKeyboard() {
		// Hides the soft keyboard only when the window is not already set to keep it hidden and
		// some view has focus, which guarantees a window token is available.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each dialog shows at most once per instance. The conflict extra is checked first, so it
		// wins when both extras are set.
		if (intent.getBooleanExtra("conflict", false) && !conflictHandled)
			showConflictDialog();
		else if (intent.getBooleanExtra("account_removed", false)
				&& !removeHandled)
			showRemovedDialog();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// onCreate reads these keys back to finish a recreated instance instead of rebuilding it.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", accountRemoved);
		super.onSaveInstanceState(outState);
	}
}
