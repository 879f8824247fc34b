/*
 * ImageLoader callback for RecordAdapter pictures; it places the loaded drawable into the
 * ImageView the loader hands back with it.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class RecordImageCallback implements ImageLoadCallback {
	final RecordAdapter owner;

	RecordImageCallback(RecordAdapter recordAdapter) {
		super();
		this.owner = recordAdapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
		imageView.setImageDrawable(drawable);
	}
}
