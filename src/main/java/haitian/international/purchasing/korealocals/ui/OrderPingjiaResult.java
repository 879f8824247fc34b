/*
 * Reports the rating outcome on the handler's thread after OrderPingjiaTask calls submitRating,
 * choosing a toast from the activity's result field.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class OrderPingjiaResult implements Runnable {
    final OrderPingjiaTask parent;

    OrderPingjiaResult(OrderPingjiaTask parent) {
        this.parent = parent;
    }

    public void run() {
        if(this.parent.activity.progressDialog != null) {
            this.parent.activity.progressDialog.dismiss();
        }

        // A result of 1 shows success and closes the activity, 99 shows an already-rated toast,
        // and any other value, such as 0, shows failure.
        if(this.parent.activity.result == 1) {
            Toast.makeText(this.parent.activity, "评价成功", Toast.LENGTH_SHORT).show();
            this.parent.activity.finish();
        } else if(this.parent.activity.result == 99) {
            Toast.makeText(this.parent.activity, "您已经评价过", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.parent.activity, "评价失败", Toast.LENGTH_SHORT).show();
        }

    }
}
