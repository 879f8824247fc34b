/*
 * Switches the order ViewPager to the page index fixed for this tab when it is clicked. The
 * page-change listener then updates currentTab and the cursor.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

public class SellOrderTabClickListener implements View.OnClickListener {
	private int position;
	final SellOrderActivity owner;

	public SellOrderTabClickListener(SellOrderActivity activity, int pos) {
		owner = activity;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(position);
	}
}
