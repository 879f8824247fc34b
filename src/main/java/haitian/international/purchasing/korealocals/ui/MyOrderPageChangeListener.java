/*
 * Keeps MyOrderActivity's tab cursor in step with the ViewPager. While the pager scrolls, the
 * cursor's left margin follows the swipe. Selecting a page records it in currentIndex. When
 * scrolling settles, the margin is set to the exact offset of that page.
 */
package haitian.international.purchasing.korealocals.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

public class MyOrderPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyOrderActivity activity;

    public MyOrderPageChangeListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.cursor.getLayoutParams();
        // Adds a quarter of the scrolled pixels to the page's base offset. For example, 400 px
        // into a swipe from page 1 gives cursorOffset(1) + 100, and integer division drops any
        // remainder.
        layoutParams.leftMargin = activity.cursorOffset(position) + positionOffsetPixels / 4;
        activity.cursor.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager stops, the cursor snaps to the exact
        // offset of the selected page.
        if(state == ViewPager.SCROLL_STATE_IDLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.cursor.getLayoutParams();
            if(layoutParams.leftMargin != activity.cursorOffset(activity.currentIndex)) {
                layoutParams.leftMargin = activity.cursorOffset(activity.currentIndex);
                activity.cursor.setLayoutParams(layoutParams);
            }
        }

    }
}
