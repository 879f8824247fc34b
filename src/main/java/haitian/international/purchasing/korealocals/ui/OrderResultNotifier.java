/*
 * Turns activity.availableCount into the user-facing outcome on the handler thread.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model2.UserSession;

class OrderResultNotifier implements Runnable {

	final OrderCreateRunnable parent;
	
	OrderResultNotifier(OrderCreateRunnable g) {
		parent = g;
	}

	@Override
	public void run() {
		// 1 means success: the session's vlocType is set to 1 and the activity closes. 99 shows
		// the update-the-app notice, and any other value, including 0, reports failure.
		if (parent.activity.availableCount == 1) {
			Toast.makeText(parent.activity, "申请V认证当地人成功", Toast.LENGTH_SHORT).show();
			UserSession.vlocType = 1;
			parent.activity.finish();
		} else if (parent.activity.availableCount == 99) {
			Toast.makeText(parent.activity, "您的app版本过低，请更新至新版本", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(parent.activity, "申请失败", Toast.LENGTH_SHORT).show();
		}
	}
}
