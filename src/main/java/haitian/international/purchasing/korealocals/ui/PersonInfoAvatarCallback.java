/*
 * Image-load callback for the profile-edit avatar that puts the loaded drawable straight onto the
 * ImageView passed with it, whatever the url.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class PersonInfoAvatarCallback implements ImageLoadCallback {
	final PersonInfoRefreshedUpdater owner;

	PersonInfoAvatarCallback(PersonInfoRefreshedUpdater updater) {
		owner = updater;
	}

	@Override
	public void onImageLoaded(Drawable icon, ImageView view, String url) {
		view.setImageDrawable(icon);
	}
}
