/*
 * Holds the one ImageView of an ImageListAdapter row, kept as the row's tag.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView image;
    final ImageListAdapter adapter;
	ImageViewHolder(ImageListAdapter adapter) {
		this.adapter = adapter;
	}
}
