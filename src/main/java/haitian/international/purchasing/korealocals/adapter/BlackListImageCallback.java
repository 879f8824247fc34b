/*
 * Handles a finished image load by setting the drawable on the ImageView it was loaded for. The
 * source URL is ignored, and the callback keeps a reference to a BlackListAdapter.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class BlackListImageCallback implements ImageLoadCallback {
	final BlackListAdapter adapter;

	BlackListImageCallback(BlackListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView imageView, String src) {
			imageView.setImageDrawable(drawable);
	}
}
