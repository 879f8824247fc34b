/*
 * Image-loader callback for the channel screen. When a download completes, it sets the drawable on
 * the ImageView the loader hands back, whatever the url.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class ChannelImageCallback implements ImageLoadCallback {
	final ChannelActivity channelActivity;

	ChannelImageCallback(ChannelActivity channelActivity) {
		this.channelActivity = channelActivity;
	}
	
	@Override
	public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
		imageView.setImageDrawable(drawable);
	}

}
