/*
 * Feeds ImagePagerActivity's pager one fragment per image URL. ImageFragmentFactory builds each
 * fragment from the URL at that position.
 */
package haitian.international.purchasing.korealocals.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import haitian.international.purchasing.korealocals.widget.ImageFragmentFactory;

class ImagePagerAdapter extends FragmentPagerAdapter {
    public ArrayList imageUrls;
    final ImagePagerActivity activity;

    public ImagePagerAdapter(ImagePagerActivity owner, FragmentManager fragmentManager, ArrayList arraylist)
    {
        super(fragmentManager);
        activity = owner;
        imageUrls = arraylist;
    }

    @Override
    public Fragment getItem(int i)
    {
        // Each element is cast to String, so imageUrls must hold only strings.
        return ImageFragmentFactory.newInstance((String)imageUrls.get(i));
    }

    @Override
    public int getCount()
    {
        int i;
        // A null list counts as zero pages, so the pager has nothing to request from getItem.
        if (imageUrls == null)
        {
            i = 0;
        } else
        {
            i = imageUrls.size();
        }
        return i;
    }
}
