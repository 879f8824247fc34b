/*
 * Handles a finished avatar load for an order row by setting the drawable on that row's ImageView.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class OrderImageCallback implements ImageLoadCallback {
	final OrderListAdapter adapter;

	OrderImageCallback(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView imageView, String src) {
			imageView.setImageDrawable(drawable);
	}
}
