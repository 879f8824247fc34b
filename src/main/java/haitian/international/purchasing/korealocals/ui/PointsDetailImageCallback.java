/*
 * Image-load callback for the points detail screen that places each delivered drawable on the
 * ImageView delivered with it, ignoring the url.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class PointsDetailImageCallback implements ImageLoadCallback {
	final PointsDetailActivity owner;

	PointsDetailImageCallback(PointsDetailActivity activity) {
		owner = activity;
	}

	@Override
	public void onImageLoaded(Drawable icon, ImageView view, String url) {
		view.setImageDrawable(icon);
	}
}
