/*
 * Image-load callback for the pay screen that puts the loaded drawable into the ImageView passed
 * with it; the url is not used.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class PayImageCallback implements ImageLoadCallback {
    final PayDingdanActivity activity;

    PayImageCallback(PayDingdanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
        imageView.setImageDrawable(drawable);
    }
}
