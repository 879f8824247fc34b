/*
 * Runnable that shows a short toast on the activity saying the deletion ran into problems and some
 * items failed to delete.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class MyReleaseDeleteErrorToast implements Runnable {
    final MyReleaseActivity activity;

    MyReleaseDeleteErrorToast(MyReleaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(this.activity, "删除过程中遇到问题,部分内容删除失败", Toast.LENGTH_SHORT).show();
    }
}
