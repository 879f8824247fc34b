/*
 * Serves a fixed list of page views to FoundActivity's ViewPager. A view is added to the pager
 * when its position is instantiated and removed when it is destroyed. The object returned for each
 * page is the view itself.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class FoundPagerAdapter extends PagerAdapter {
    /**
     * Indexed by page position, and getCount returns its size, so it must be non-null and hold
     * View elements.
     */
    public List views;
    final FoundActivity activity;

    public FoundPagerAdapter(FoundActivity owner, List list)
    {
        super();
        activity = owner;
        views = list;
    }

    @Override
    public Parcelable saveState()
    {
        // No pager state is saved, and restoreState ignores whatever it is handed, so page
        // position is not kept by this adapter.
        return null;
    }

    @Override
    public Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)views.get(i), 0);
        // Returning the view itself means isViewFromObject only needs an identity check.
        return views.get(i);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    @Override
    public void startUpdate(View view)
    {
    }

    @Override
    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)views.get(i));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public void finishUpdate(View view)
    {
    }
}
