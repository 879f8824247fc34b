package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class DateImageCallback2 implements ImageLoadCallback {
	final DateListAdapter2 owner;

    DateImageCallback2(DateListAdapter2 owner) {
        this.owner = owner;
    }

	@Override
	public void onImageLoaded(Drawable d, ImageView imgView, String url) {
		imgView.setImageDrawable(d);
	}

}
