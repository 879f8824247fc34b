/*
 * Keeps the first-run guide's indicator dots in line with the ViewPager. On each page selection,
 * the dot at currentPage is disabled, the dot at the new position is enabled, and currentPage is
 * updated for the next change. Scroll callbacks are ignored.
 */
package haitian.international.purchasing.korealocals.ui;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final FirstGuideActivity firstGuideActivity;

	public GuidePageChangeListener(FirstGuideActivity firstGuideActivity) {
		this.firstGuideActivity = firstGuideActivity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		((ImageView) firstGuideActivity.pointViews.get(firstGuideActivity.currentPage)).setEnabled(false);
		((ImageView) firstGuideActivity.pointViews.get(position)).setEnabled(true);
		// Must come after the two setEnabled calls, which still need the old value.
		firstGuideActivity.currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
