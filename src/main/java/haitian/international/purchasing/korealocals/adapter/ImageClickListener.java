/*
 * Opens the adapter's image pager on the clicked row. It passes the row's position as the start
 * index and the adapter's full URL list.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final ImageListAdapter adapter;
	private final int position;

	ImageClickListener(ImageListAdapter adapter,
			int postion) {
		this.adapter = adapter;
		this.position = postion;
	}

	@Override
	public void onClick(View view) {
		this.adapter.openImagePager(this.position, this.adapter.urls);
	}
}
