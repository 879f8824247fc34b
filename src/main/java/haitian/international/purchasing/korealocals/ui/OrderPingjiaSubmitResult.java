/*
 * Reports the comment outcome after OrderPingjiaSubmitTask. It dismisses any progress dialog; a
 * result of 1 then shows a success toast and finishes the activity, while any other value shows a
 * failure toast.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class OrderPingjiaSubmitResult implements Runnable {
    final OrderPingjiaSubmitTask parent;

    OrderPingjiaSubmitResult(OrderPingjiaSubmitTask parent) {
        this.parent = parent;
    }

    public void run() {
        if(this.parent.activity.progressDialog != null) {
            this.parent.activity.progressDialog.dismiss();
        }

        if(this.parent.activity.result == 1) {
            Toast.makeText(this.parent.activity, "评论成功", Toast.LENGTH_SHORT).show();
            this.parent.activity.finish();
        } else {
            Toast.makeText(this.parent.activity, "评论失败", Toast.LENGTH_SHORT).show();
        }

    }
}
