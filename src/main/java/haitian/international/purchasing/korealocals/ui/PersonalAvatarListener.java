/*
 * Avatar image callback for the personal screen that sets the drawable it receives on the
 * ImageView it receives, regardless of url.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class PersonalAvatarListener implements ImageLoadCallback {
	final PersonalActivity owner;

	PersonalAvatarListener(PersonalActivity activity) {
		owner = activity;
	}

	@Override
	public void onImageLoaded(Drawable icon, ImageView view, String url) {
		view.setImageDrawable(icon);
	}
}
