/*
 * Updates ImagePagerActivity's page indicator text each time a page is selected. Scroll callbacks
 * are ignored.
 */
package haitian.international.purchasing.korealocals.ui;

import android.support.v4.view.ViewPager;

import haitian.international.purchasing.korealocals.R;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    ImagePageChangeListener(ImagePagerActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onPageSelected(int i)
    {
        // The indicator is 1-based: selecting position 0 of a five-image adapter formats
        // viewpager_indicator with 1 and 5.
        String s = activity.getString(R.string.viewpager_indicator, new Object[] {
            Integer.valueOf(i + 1), Integer.valueOf(activity.imagePager.getAdapter().getCount())
        });
        activity.indicatorView.setText(s);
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
