package haitian.international.purchasing.korealocals.ui;

import android.util.Log;

import com.easemob.chat.EMChatManager;

import haitian.international.purchasing.korealocals.common.GlobalValue;

class LoadConversationsTask implements Runnable {

	final LoginCallback owner;

	LoadConversationsTask(LoginCallback owner) {
		this.owner = owner;
	}

	public void run() {
		EMChatManager.getInstance().loadAllConversations();
		GlobalValue.chatLoggedIn = true;
		Log.d("main", "登陆聊天服务器成功！");
	}
}
