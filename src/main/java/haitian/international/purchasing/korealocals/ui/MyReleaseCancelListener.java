/*
 * Dialog button listener for MyReleaseActivity whose click only dismisses the dialog, so no
 * pending action is carried out.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;

class MyReleaseCancelListener implements DialogInterface.OnClickListener {
    final MyReleaseActivity activity;

    MyReleaseCancelListener(MyReleaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
