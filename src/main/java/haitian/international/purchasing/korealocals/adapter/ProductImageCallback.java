/*
 * ImageLoader callback for ProductAdapter pictures; onImageLoaded sets the delivered drawable on
 * the delivered view, and the adapter is kept in owner.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class ProductImageCallback implements ImageLoadCallback {

    final ProductAdapter owner;

    ProductImageCallback(ProductAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onImageLoaded(Drawable image, ImageView view, String url) {
        view.setImageDrawable(image);
    }

}
