/*
 * A focusable popup that lists image folders. The constructor binds dirs to the ListView in the
 * content view through a BaseListAdapter using the list_dir_item row layout. An item click looks
 * the folder up by position in that same list and passes it to whichever OnFolderSelectedListener
 * is set at the time of the click.
 */
package haitian.international.purchasing.korealocals.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import haitian.international.purchasing.imageloader.SelectPicFolder;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.BaseListAdapter;

import java.util.List;

/**
 * Popup listing the image folders (first image, name, count); a click reports the folder to the
 * listener.
 */
public class ListDirPopupWindow extends PopupWindow {
	private OnFolderSelectedListener folderSelectedListener;

	public ListDirPopupWindow(int width, int height, final List<SelectPicFolder> dirs, View contentView) {
		super(contentView, width, height, true);
		setOutsideTouchable(true);
		ListView listView = (ListView) contentView.findViewById(R.id.id_list_dir);
		listView.setAdapter(new BaseListAdapter(contentView.getContext(), dirs, R.layout.list_dir_item) {
			@Override
			public void bindItem(ItemViewHolder holder, Object item) {
				SelectPicFolder folder = (SelectPicFolder) item;
				// The placeholder is set first so that a recycled row never shows the previous
				// folder's picture while the new file loads asynchronously.
				holder.setImageResource(R.id.id_dir_item_image, R.drawable.pictures_no);
				holder.setImagePath(R.id.id_dir_item_image, folder.getFirstImagePath());
				((TextView) holder.getView(R.id.id_dir_item_name)).setText(folder.getName());
				((TextView) holder.getView(R.id.id_dir_item_count)).setText(folder.getCount() + "张");
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks made before setOnFolderSelectedListener is called are dropped.
				if (folderSelectedListener != null) {
					folderSelectedListener.onFolderSelected(dirs.get(position));
				}
			}
		});
	}

	public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
		folderSelectedListener = listener;
	}
}
