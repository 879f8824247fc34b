/*
 * Touch listener that hides MsgActivity's keyboard on any touch and returns false, so the touched
 * view still handles the event itself.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.MotionEvent;
import android.view.View;

class MsgTouchListener implements View.OnTouchListener {

	final MsgActivity owner;

	MsgTouchListener(MsgActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.hideKeyboard();
		return false;
	}
}
