/*
 * Shows a list of image URL strings, each in a row of the given layout, loaded through the shared
 * ImageLoader. Rows are recycled through an ImageViewHolder stored as the view's tag. Tapping a
 * row's image goes through ImageClickListener to openImagePager, which starts ImagePagerActivity
 * on that image with the whole URL list.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.ui.ImagePagerActivity;
import haitian.international.purchasing.imageloader.ImageLoader;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	/**
	 * Must be non-null, because getCount reads its size directly; ImageClickListener reads it to
	 * pass the full list to the pager.
	 */
	ArrayList urls;

	public ImageListAdapter(Context context, int layoutId,
			ArrayList urls) {
		this.context = context;
		this.layoutId = layoutId;
		this.urls = urls;
	}

	/**
	 * The raw ArrayList is passed as a Serializable extra under "image_urls", and index is a
	 * position in that same list.
	 */
	protected void openImagePager(int index, ArrayList imageUrls) {
		Intent intent = new Intent(this.context, ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", index);
		this.context.startActivity(intent);
	}

	@Override
	public int getCount() {
		return urls.size();
	}
	
	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int postion, View convertView,
			android.view.ViewGroup parent) {
		ImageViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ImageViewHolder(this);
			// The layout given to the constructor must contain an ImageView with id ins_image, or
			// the holder's image stays null.
			convertView = View.inflate(this.context, this.layoutId, null);
			viewHolder.image = ((ImageView) convertView
					.findViewById(R.id.ins_image));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageViewHolder) convertView.getTag();
		}
		// The load runs on every bind, recycled rows included, so a reused row gets the image for
		// its new position.
		ImageLoader.getInstance().loadImage((String) this.urls.get(postion), viewHolder.image,
				AppState.imageOptions, new ImageListCallback(this));
		
		// A new listener on each bind ties the click to the row's current position, not the
		// position the recycled view was first made for.
		viewHolder.image.setOnClickListener(new ImageClickListener(this, postion));
		return convertView;
	}

}
