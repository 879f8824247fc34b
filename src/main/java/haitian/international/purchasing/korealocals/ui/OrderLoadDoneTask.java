/*
 * Runs on the recharge activity's handler after the order request. It dismisses the progress
 * dialog; with a non-empty orderNo it builds the PayItem from the intent's "cont" extra and the
 * price, then starts the Alipay payment. Otherwise it appends a note to resultMessage, and
 * resultMessage is toasted in both cases.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model.PayItem;

class OrderLoadDoneTask implements Runnable {
	final OrderLoadTask task;

	OrderLoadDoneTask(OrderLoadTask task) {
		this.task = task;
	}

	public void run() {
		if (task.activity.progressDialog != null)
			task.activity.progressDialog.dismiss();
		if (task.activity.orderNo != null && task.activity.orderNo.length() > 0) {
			task.activity.user = new PayItem("在韩当地人充值", task.activity
					.getIntent().getStringExtra("cont"), task.activity.price);
			task.activity.startAliPay(task.activity.orderNo);
		} else {
			task.activity.resultMessage += ",订单号未能获取";
		}
		Toast.makeText(task.activity, task.activity.resultMessage,
				Toast.LENGTH_SHORT).show();
	}
}
