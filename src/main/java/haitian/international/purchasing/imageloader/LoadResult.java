package haitian.international.purchasing.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Carries a bitmap, its view and its URL to ResultHandler.
 */
class LoadResult {

    final LocalImageLoader loader;

    Bitmap bitmap;
    ImageView imageView;
    String url;

    LoadResult(LocalImageLoader loader) {
        this.loader = loader;
    }
}
