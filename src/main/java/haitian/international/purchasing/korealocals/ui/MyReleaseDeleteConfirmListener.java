package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

/**
 * The dialog's confirm button.
 */
class MyReleaseDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyReleaseActivity activity;

    MyReleaseDeleteConfirmListener(MyReleaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        (new Thread(this.activity.deleteTask)).start();
        // The dialog closes without waiting for deleteTask, which was started on a new thread.
        dialog.dismiss();
    }
}
