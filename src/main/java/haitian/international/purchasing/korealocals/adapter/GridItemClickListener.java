/*
 * Opens ProductAdapter's image pager when a cell in a product row's image grid is tapped, mapping
 * the tapped cell index to an image index.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final ProductAdapter owner;
    private final ArrayList images;

    GridItemClickListener(ProductAdapter adapter, ArrayList images) {
        owner = adapter;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        // with four images, cell 2 opens nothing and later cells shift back by one
        if (images.size() == 4) {
            // With four images, cells 0 and 1 open images 0 and 1, cell 3 opens image 2 and cell 4
            // opens image 3. With any other count, cell n opens image n.
            if (index < 2)
                owner.openImagePager(index, images);
            else
            if (index > 2)
                owner.openImagePager(index - 1, images);
        } else
            owner.openImagePager(index, images);
    }
}
