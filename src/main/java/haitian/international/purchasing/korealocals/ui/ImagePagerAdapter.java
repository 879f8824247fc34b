package haitian.international.purchasing.korealocals.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.s;

import java.util.ArrayList;

import haitian.international.purchasing.korealocals.widget.ImageFragmentFactory;

class ImagePagerAdapter extends aa {
    public ArrayList imageUrls;
    final ImagePagerActivity activity;

    public ImagePagerAdapter(ImagePagerActivity owner, s fragmentManager, ArrayList arraylist)
    {
        super(fragmentManager);
        activity = owner;
        imageUrls = arraylist;
    }

    @Override
    public Fragment a(int i)
    {
        // Builds a new fragment from the URL at position i.
        return ImageFragmentFactory.newInstance((String)imageUrls.get(i));
    }

    @Override
    public int b()
    {
        int i;
        // A null imageUrls counts as zero pages.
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
