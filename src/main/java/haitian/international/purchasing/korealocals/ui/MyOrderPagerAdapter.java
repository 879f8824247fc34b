/*
 * Supplies a prebuilt list of page views to a ViewPager. Each page's key object is the view
 * itself; the view is added to the pager when the page is instantiated and removed when it is
 * destroyed. The page count is the list's size, and no adapter state is saved or restored.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyOrderPagerAdapter extends PagerAdapter {
    final MyOrderActivity activity;
    public List views;

    public MyOrderPagerAdapter(MyOrderActivity activity, List views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.views.get(position), 0);
        return this.views.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the same view object that it
        // added.
        return view == object;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public void finishUpdate(View container) {
    }
}
