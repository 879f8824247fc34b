/*
 * Moves the activity's tab cursor view in step with the ViewPager. onPageSelected records
 * currentTab, and the other two callbacks set the cursor's leftMargin from cursorOffset.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.LinearLayout;

public class SellOrderPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final SellOrderActivity owner;

	public SellOrderPageChangeListener(SellOrderActivity activity) {
		owner = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is ViewPager's idle state: once scrolling settles, the cursor snaps to the
		// selected tab's offset. The new layout params are set only when the margin differs.
		if (state == 0) {
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) owner.cursorView
					.getLayoutParams();
			if (ll.leftMargin != owner.cursorOffset(owner.currentTab)) {
				ll.leftMargin = owner.cursorOffset(owner.currentTab);
				owner.cursorView.setLayoutParams(ll);
			}

		}
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentTab = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) owner.cursorView
				.getLayoutParams();

		// The cursor travels a third of the page's pixel offset: page 0 dragged 300 px gives
		// cursorOffset(0) + 100.
		ll.leftMargin = owner.cursorOffset(position)
				+ (positionOffsetPixels / 3);
		owner.cursorView.setLayoutParams(ll);
	}
}
