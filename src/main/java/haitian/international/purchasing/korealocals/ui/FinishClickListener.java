/*
 * Click handler that closes LoginActivity when its view is tapped.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

	final LoginActivity owner;

	FinishClickListener(LoginActivity owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.finish();
	}
}
