/*
 * Serves a fixed list of page views to the order ViewPager. Each page view is itself the key
 * object, so instantiateItem returns the view and isViewFromObject compares by identity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SellOrderPagerAdapter extends android.support.v4.view.PagerAdapter {
	@SuppressWarnings("rawtypes")
	public List views;
	final SellOrderActivity activity;

	@SuppressWarnings("rawtypes")
	public SellOrderPagerAdapter(SellOrderActivity activity, List pageViews) {
		this.activity = activity;
		views = pageViews;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}
}
