/*
 * Used by PersonalLoadedUpdater when loading the avatar, it sets the delivered drawable on the
 * delivered ImageView and ignores the url.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class PersonalInfoAvatarCallback implements ImageLoadCallback {
	final PersonalLoadedUpdater owner;

	PersonalInfoAvatarCallback(PersonalLoadedUpdater updater) {
		owner = updater;
	}

	@Override
	public void onImageLoaded(Drawable icon, ImageView view, String url) {
		view.setImageDrawable(icon);
	}
}
