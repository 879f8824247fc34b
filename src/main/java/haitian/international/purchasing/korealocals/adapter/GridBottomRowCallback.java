/*
 * Handles a finished image load for the bottom row of ImageGridAdapter's four-image layout, cells
 * 3 and 4. It sets the loaded drawable on the cell's ImageView.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;

class GridBottomRowCallback implements ImageLoadCallback {
	final ImageGridAdapter grid;
  GridBottomRowCallback(ImageGridAdapter grid){
	  this.grid=grid;
  }
	@Override
	public void onImageLoaded(Drawable drawable, ImageView imageView, String src) {
		imageView.setImageDrawable(drawable);
		
	}
}
