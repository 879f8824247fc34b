/*
 * Runs on LoginActivity's UI thread after a successful chat login, loads all stored chat
 * conversations and then sets AppState.chatLoggedIn to true.
 */
package haitian.international.purchasing.korealocals.ui;

import android.util.Log;

import com.easemob.chat.EMChatManager;

import haitian.international.purchasing.korealocals.model2.AppState;

class LoadConversationsTask implements Runnable {

	final LoginCallback owner;

	LoadConversationsTask(LoginCallback owner) {
		this.owner = owner;
	}

	public void run() {
		EMChatManager.getInstance().loadAllConversations();
		AppState.chatLoggedIn = true;
		Log.d("main", "登陆聊天服务器成功！");
	}
}
