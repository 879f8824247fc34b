/*
 * Starts the activity's prepared nextIntent and finishes the guide, so going back from the next
 * screen does not return to it.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

class GuideStartClickListener implements View.OnClickListener {
	final FirstGuideActivity firstGuideActivity;

	GuideStartClickListener(FirstGuideActivity firstGuideActivity) {
		this.firstGuideActivity = firstGuideActivity;
	}
	
	@Override
	public void onClick(View v) {

		firstGuideActivity.startActivity(firstGuideActivity.nextIntent);
		firstGuideActivity.finish();
	}
}
