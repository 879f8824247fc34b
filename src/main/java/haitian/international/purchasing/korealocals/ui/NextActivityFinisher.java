/*
 * Runs after NextActivitySubmitTask. It closes the progress dialog and shows resultMessage in a
 * long toast, and it closes the activity only when the message equals the success text 提交成功.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class NextActivityFinisher implements Runnable {
    final NextActivitySubmitTask parent;

    NextActivityFinisher(NextActivitySubmitTask parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.activity.progressDialog.dismiss();
        // resultMessage must be non-null at this point.
        Toast.makeText(this.parent.activity, this.parent.activity.resultMessage, Toast.LENGTH_LONG).show();
        if(this.parent.activity.resultMessage.equals("提交成功")) {
            this.parent.activity.finish();
        }

    }
}
