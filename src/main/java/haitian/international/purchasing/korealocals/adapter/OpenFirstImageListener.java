/*
 * Opens FeedAdapter's image pager at index 0 over the list of a post that has exactly one image.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.view.View;

import java.util.ArrayList;

class OpenFirstImageListener implements View.OnClickListener {

    final FeedAdapter owner;
    private final ArrayList images;

    OpenFirstImageListener(FeedAdapter adapter, ArrayList images) {
        owner = adapter;
        this.images = images;
    }

    @Override
    public void onClick(View view) {
        owner.openImagePager(0, images);
    }
}
