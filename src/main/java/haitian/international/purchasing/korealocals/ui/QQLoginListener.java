/*
 * Receives the QQ getUserInfo result requested by LoginSyncTask. Cancel and error only show a
 * toast on LoadingActivity, and a completed response is read on a new QQUserInfoThread.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQLoginListener implements IUiListener {
	final LoginSyncTask task;

	QQLoginListener(LoginSyncTask task) {
		this.task = task;
	}

	@Override
	public void onCancel() {
		Toast.makeText(task.task.task.activity, "操作已取消", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onComplete(Object response) {
		new QQUserInfoThread(this, response).start();
	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(task.task.task.activity, "发生异常错误", Toast.LENGTH_LONG)
				.show();
	}
}
