/*
 * Implements the view-holder pattern for adapter rows. get either inflates a new row, whose
 * constructor tags it with a fresh holder, or returns the holder already tagged on a recycled row.
 * getView looks each child up by id once and caches it in a SparseArray, and the image setters
 * build on getView.
 */
package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.LocalImageLoader;
import haitian.international.purchasing.imageloader.TaskOrder;

/**
 * Holds one inflated list/grid row, kept as the row's tag, and caches the views looked up in it.
 */
public class ItemViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private ItemViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/** Reuses the holder of convertView, or inflates layoutId when there is none. */
	public static ItemViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A null convertView means the list has no row to recycle. The position argument is never
		// used.
		if (convertView == null) {
			return new ItemViewHolder(context, parent, layoutId);
		}
		return (ItemViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		// A miss is cached as null and reads back as null, so an id absent from the layout is
		// searched again on every call.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public void setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
	}

	/** Loads a local image file into the ImageView off the UI thread. */
	public void setImagePath(int viewId, String filePath) {
		LocalImageLoader.getInstance(3, TaskOrder.LIFO).displayImage(filePath, (ImageView) getView(viewId));
	}
}
