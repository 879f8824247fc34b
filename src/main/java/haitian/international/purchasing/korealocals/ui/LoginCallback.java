/*
 * Receives the result of the chat login that CreateAccountTask starts for an existing account. On
 * success it runs LoadConversationsTask on LoginActivity's UI thread, and on failure it only
 * prints and logs the code and message.
 */
package haitian.international.purchasing.korealocals.ui;

import android.util.Log;

import com.easemob.EMCallBack;

class LoginCallback implements EMCallBack {

	final CreateAccountTask owner;

	LoginCallback(CreateAccountTask owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		// The owner chain runs CreateAccountTask, then LoginResultTask, then LoginSetupTask, and
		// ends at the LoginActivity whose runOnUiThread is called.
		owner.owner.owner.owner.runOnUiThread(new LoadConversationsTask(LoginCallback.this));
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
}
