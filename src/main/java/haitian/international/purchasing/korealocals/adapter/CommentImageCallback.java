/*
 * Callback that ImageLoader invokes with a finished avatar; it sets the drawable on whichever
 * ImageView the loader passes back with it.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class CommentImageCallback implements ImageLoadCallback {
	final CommentAdapter adapter;
	CommentImageCallback(CommentAdapter commentadapter) {
		super();
		adapter = commentadapter;
	}

	@Override
	public void onImageLoaded(Drawable image, ImageView view, String url) {
		view.setImageDrawable(image);
	}
}
