/*
 * Shows a list of image URL strings as grid cells, one cell per image. Four images get a special
 * layout of five cells, where cell 2 stays empty so the images sit two on top and two below. Each
 * cell is a freshly inflated view loaded through the shared ImageLoader. Different callbacks are
 * used for the top row, the bottom row and the plain case.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.imageloader.ImageLoader;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList images;

	public ImageGridAdapter(Context context,ArrayList images) {
		this.context = context;
		this.images=images;
	}
	@Override
	public int getCount() {
		// four images take five cells, the middle one stays empty
		if(images!=null && images.size()==4){
			return 5;
		}else{
		return((images==null)?0:images.size());
	}
	}
	@Override
	public Object getItem(int position) {
		return images.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int postion,
			View convertView, ViewGroup parent) {
		// convertView is ignored and a new cell is inflated on every call, so no earlier image can
		// remain in a reused cell.
		View view = View.inflate(context, R.layout.img_gridview, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// With any other count, position and image index are the same, e.g. position 2 of 3 loads
		// image 2.
		if(images.size()!=4){
		imageLoader.loadImage((String) images.get(postion), imageView,
				AppState.imageOptions, new GridImageCallback(this));
		}else{
			// Positions 0 and 1 load images 0 and 1, position 2 loads nothing and stays blank, and
			// positions 3 and 4 load images 2 and 3 through postion-1.
			if(postion<2){
			imageLoader.loadImage((String) images.get(postion), imageView,
					AppState.imageOptions, new GridTopRowCallback(this));				
			}else if(postion>2){
			imageLoader.loadImage((String) images.get(postion-1), imageView,
					AppState.imageOptions, new GridBottomRowCallback(this));
			}
		}
		return view;
	}

}
