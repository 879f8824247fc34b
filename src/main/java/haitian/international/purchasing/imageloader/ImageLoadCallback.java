/*
 * Contract between ImageLoader and its callers: it receives the drawable already set, the target
 * view and the requested URL.
 */
package haitian.international.purchasing.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Called by ImageLoader on the UI thread once an image has been set into its view.
 */
public interface ImageLoadCallback {
    void onImageLoaded(Drawable d, ImageView v, String url);
}
