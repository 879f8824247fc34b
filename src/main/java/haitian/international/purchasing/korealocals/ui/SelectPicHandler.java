/*
 * Treats any message, whatever its what value, as the end of the image scan. It dismisses the
 * loading dialog, then shows images and builds the folder popup from the scanned data.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Handler;
import android.os.Message;

class SelectPicHandler extends Handler {
	final SelectPicActivity owner;

	SelectPicHandler(SelectPicActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.loadingDialog.dismiss();
		owner.loadImages();
		owner.initPopup();
	}
}
