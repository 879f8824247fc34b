/*
 * Shows, on the UI thread, the outcome of MemberUpgradeActivity's submission by choosing a toast
 * from the activity's status: 1 and 99 each have their own message, and any other value shows the
 * failure message.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class UpgradeResultTask implements Runnable {

	final UpgradeTask owner;

	UpgradeResultTask(UpgradeTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.owner.status == 1) {
			Toast.makeText(owner.owner, "已提交高级会员申请,请耐心等待审核,审核结果将会通过官方消息通知您", Toast.LENGTH_SHORT).show();
		} else if (owner.owner.status == 99) {
			Toast.makeText(owner.owner, "您已经是高级会员", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.owner, "申请失败", Toast.LENGTH_SHORT).show();
		}
	}
}
