/*
 * ImageLoader callback for FoundsAdapter avatars; when a download finishes, it sets the drawable
 * on the ImageView the loader returns with it.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class FoundsImageCallback implements ImageLoadCallback {
    FoundsImageCallback(FoundsAdapter foundsadapter) {
        super();
        adapter = foundsadapter;
    }

    final FoundsAdapter adapter;

    @Override
    public void onImageLoaded(Drawable image, ImageView view, String url) {
        view.setImageDrawable(image);
    }
}
