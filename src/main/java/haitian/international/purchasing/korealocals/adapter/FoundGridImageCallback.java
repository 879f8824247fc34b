/*
 * ImageLoader callback used by FoundGridAdapter; it sets the delivered drawable on the delivered
 * view and keeps the adapter that created it in owner.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class FoundGridImageCallback implements ImageLoadCallback {
	final FoundGridAdapter owner;

    FoundGridImageCallback(FoundGridAdapter owner) {
        this.owner = owner;
    }

	@Override
	public void onImageLoaded(Drawable d, ImageView imgView, String url) {
		imgView.setImageDrawable(d);
	}

}
