/*
 * ImageLoader callback for OrderAdapter rows: it sets the delivered drawable on the delivered view
 * and holds the adapter in a final field.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class SellOrderImageCallback implements ImageLoadCallback {
	final OrderAdapter adapter;
	SellOrderImageCallback(OrderAdapter orderadapter) {
		super();
		adapter = orderadapter;
	}
	
	@Override
	public void onImageLoaded(Drawable image, ImageView view, String url) {
		view.setImageDrawable(image);
	}
}
