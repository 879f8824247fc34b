/*
 * Tries to create a chat account whose name and password are both UserSession.userId. If the
 * server reports that the account already exists, it logs in with the same pair instead, and
 * ChatLoginCallback handles the result.
 */
package haitian.international.purchasing.korealocals.ui;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

import haitian.international.purchasing.korealocals.model2.UserSession;

class ChatRegisterTask implements Runnable {
	final LoadingActivity activity;

	ChatRegisterTask(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			/**
			 * 注册失败会抛出EaseMobException
			 */
			EMChatManager.getInstance().createAccountOnServer(
					"" + UserSession.userId, "" + UserSession.userId);
		} catch (EaseMobException e) {
			int errorCode = e.getErrorCode();
			// Only -1015 leads to a login. Network, permission and other failures are just
			// printed, and a successful creation does not log in here either.
			if (errorCode == -1001) {
				System.out.println("网络异常，请检查网络！");
			} else if (errorCode == -1015) {
				System.out.println("用户已存在！");

				// 处理已存在
				EMChatManager.getInstance().login(
						"" + UserSession.userId, "" + UserSession.userId,
						new ChatLoginCallback(this));
			} else if (errorCode == -1021) {
				System.out.println("注册失败，无权限！");
			} else {
				System.out.println("注册失败: ");
			}
		}
	}
}
