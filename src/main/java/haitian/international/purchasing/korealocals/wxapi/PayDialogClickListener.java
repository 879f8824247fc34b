/*
 * Handles the OK button of the payment-result dialog. It dismisses the dialog, picks the screen to
 * return to from the global AppState.payType, opens that screen and closes the pay entry activity.
 */
package haitian.international.purchasing.korealocals.wxapi;

import android.content.DialogInterface;
import android.content.Intent;

import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.ui.LeftRechargeActivity;
import haitian.international.purchasing.korealocals.ui.PayDingdanActivity;
import haitian.international.purchasing.korealocals.ui.PaySelectActivity;
import haitian.international.purchasing.korealocals.ui.RequestActivity;

class PayDialogClickListener implements DialogInterface.OnClickListener {

	final WXPayEntryActivity activity;

	PayDialogClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = null;
		// Values 0, 1 and 2 each pick a specific screen, and any other value falls back to
		// RequestActivity, so intent is never null when it is started.
		switch (AppState.payType) {
		case 0:
			intent = new Intent(activity, PayDingdanActivity.class);
			break;
		case 1:
			intent = new Intent(activity, PaySelectActivity.class);
			break;
		case 2:
			intent = new Intent(activity, LeftRechargeActivity.class);
			break;
		default:
			intent = new Intent(activity, RequestActivity.class);
			break;
		}

		activity.startActivity(intent);
		// Finishing removes the pay-result activity, so back navigation does not return to the
		// dialog.
		activity.finish();
	}

}
