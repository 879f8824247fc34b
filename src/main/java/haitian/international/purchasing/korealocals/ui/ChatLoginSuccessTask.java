/*
 * Runs on the UI thread after a successful chat login. It loads the stored conversations, turns
 * off notifications while in the background, then sets AppState.chatLoggedIn to true.
 */
package haitian.international.purchasing.korealocals.ui;

import android.util.Log;

import com.easemob.chat.EMChatManager;

import haitian.international.purchasing.korealocals.model2.AppState;

class ChatLoginSuccessTask implements Runnable {

	final ChatLoginCallback task;

	ChatLoginSuccessTask(ChatLoginCallback task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		EMChatManager.getInstance().loadAllConversations();
		EMChatManager.getInstance().getChatOptions()
				.setShowNotificationInBackgroud(false);

		AppState.chatLoggedIn = true;
		Log.d("main", "登陆聊天服务器成功！");
	}
}
