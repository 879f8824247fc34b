/*
 * Opens ProductAdapter's image pager at index 0 over the image list it was built with.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.view.View;

import java.util.ArrayList;

class FirstImageClickListener implements View.OnClickListener {

    final ProductAdapter owner;
    private final ArrayList images;

    FirstImageClickListener(ProductAdapter adapter, ArrayList images) {
        owner = adapter;
        this.images = images;
    }

    @Override
    public void onClick(View view) {
        owner.openImagePager(0, images);
    }
}
