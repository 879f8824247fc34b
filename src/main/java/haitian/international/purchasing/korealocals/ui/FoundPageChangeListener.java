/*
 * Keeps FoundActivity's tab labels and the shared AppState.foundTab in step with the ViewPager. On
 * each page selection it records the tab, moves the highlight colours from the old label to the
 * new one, and invalidates the newly selected page's list. currentTab holds the previously
 * selected index until it is overwritten, so the old label must be reset before that assignment.
 * tabLabels needs an entry for every page index.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.model2.AppState;

public class FoundPageChangeListener implements ViewPager.OnPageChangeListener {
    final FoundActivity activity;

    public FoundPageChangeListener(FoundActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onPageSelected(int i)
    {
        // stored 1-based
        AppState.foundTab = i + 1;
        ((TextView)activity.tabLabels.get(activity.currentTab)).setTextColor(Color.BLACK);
        ((TextView)activity.tabLabels.get(activity.currentTab)).setBackgroundColor(Color.rgb(253, 255, 233));
        ((TextView)activity.tabLabels.get(i)).setTextColor(Color.rgb(255, 1, 111));
        ((TextView)activity.tabLabels.get(i)).setBackgroundColor(Color.rgb(255, 246, 251));
        // This is updated only after the colour swap, because the swap uses the old index to
        // restore the previous label's default colours.
        activity.currentTab = i;
        // Each case checks the adapter, view and item list for null, because these are assigned
        // only once that tab's apply task has run. notifyDataSetInvalidated makes the list view
        // drop and rebuild its rows for the page now shown.
        switch (i)
        {
        case 0:
            if (activity.typeOneAdapter != null && activity.typeOneListView != null && activity.typeOneItems != null)
            {
                activity.typeOneAdapter.notifyDataSetInvalidated();
                activity.typeOneListView.invalidate();
            }
            break;
        case 1:
            if (activity.typeTwoAdapter != null && activity.typeTwoListView != null && activity.typeTwoItems != null)
            {
                activity.typeTwoAdapter.notifyDataSetInvalidated();
                activity.typeTwoListView.invalidate();
            }
            break;
        case 2:
            if (activity.typeThreeAdapter != null && activity.typeThreeListView != null && activity.typeThreeItems != null)
            {
                activity.typeThreeAdapter.notifyDataSetInvalidated();
                activity.typeThreeListView.invalidate();
            }
            break;
        // Positions above 2 only change the label colours, AppState.foundTab and currentTab.
        default:
            break;
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
}
