/*
 * Acts on the outcome of submitOrder. With a non-empty orderNo it builds the PayItem and starts
 * payment; otherwise it appends a missing-order-number note to tipMessage.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import haitian.international.purchasing.korealocals.model.PayItem;

class PayPrepareResult implements Runnable {
    final PayPrepareTask parent;

    PayPrepareResult(PayPrepareTask parent) {
        this.parent = parent;
    }

    public void run() {
        if(this.parent.activity.orderNo != null && this.parent.activity.orderNo.length() > 0) {
            this.parent.activity.order = new PayItem(this.parent.activity.productName, this.parent.activity.getIntent().getStringExtra("cont"), this.parent.activity.price);
            // yuePay chooses the path: true sets payFlag to 2 and runs wxResultTask on a new
            // thread, while false sets payFlag to 0 and calls signAndPay with the order number.
            if(this.parent.activity.yuePay) {
                this.parent.activity.payFlag = 2;
                (new Thread(this.parent.activity.wxResultTask)).start();
            } else {
                this.parent.activity.payFlag = 0;
                this.parent.activity.signAndPay(this.parent.activity.orderNo);
            }
        } else {
            this.parent.activity.tipMessage = this.parent.activity.tipMessage + ",订单号未能获取";
        }

        // tipMessage is shown on both paths.
        Toast.makeText(this.parent.activity, this.parent.activity.tipMessage, Toast.LENGTH_SHORT).show();
    }
}
