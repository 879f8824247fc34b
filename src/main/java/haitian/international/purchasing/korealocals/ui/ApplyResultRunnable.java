/*
 * Handles the outcome of createOrder on the handler thread. With an order number it builds the
 * PayItem and starts either balance payment or Alipay. In every case it then toasts resultMessage
 * and clears it.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model.PayItem;

class ApplyResultRunnable implements Runnable {

	final ApplyRunnable parent;
	
	ApplyResultRunnable(ApplyRunnable a) {
		parent = a;
	}

	@Override
	public void run() {
		if (parent.activity.orderNo != null && parent.activity.orderNo.length() > 0) {
			// price must hold a numeric string, as VipLevelSelectListener sets it, because
			// Double.parseDouble throws otherwise.
			parent.activity.order = new PayItem(parent.activity.productName, parent.activity.productDescription, Double.parseDouble(parent.activity.price));
			if (parent.activity.isBalancePay) {
				parent.activity.payFlag = 2;
				new Thread(parent.activity.balancePayRunnable).start();
			} else {
				parent.activity.payFlag = 0;
				parent.activity.startAlipay(parent.activity.orderNo);
			}
			
		} else {
			parent.activity.resultMessage = parent.activity.resultMessage + ",订单号未能获取";
		}
		Toast.makeText(parent.activity, parent.activity.resultMessage, Toast.LENGTH_SHORT).show();
		// Clearing it stops the next appended message from repeating this one.
		parent.activity.resultMessage = "";
	}
}
