/*
 * Receives the result of the chat-server login started by ChatRegisterTask. A failure is only
 * printed and logged, and a success runs ChatLoginSuccessTask on the LoadingActivity's UI thread.
 */
package haitian.international.purchasing.korealocals.ui;

import android.util.Log;

import com.easemob.EMCallBack;

class ChatLoginCallback implements EMCallBack {
	final ChatRegisterTask task;

	ChatLoginCallback(ChatRegisterTask task) {
		this.task = task;
	}

	@Override
	public void onError(int code, String message) {
		System.out.println(code);
		System.out.println(message);
		Log.d("main", "登陆聊天服务器失败！");
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onSuccess() {
		task.activity.runOnUiThread(new ChatLoginSuccessTask(this));
	}
}
