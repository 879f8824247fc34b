/*
 * Binds file names from one folder to the cells of a picture picker. bindItem casts each item to a
 * String and hands it to bindPicture. bindPicture resets the cell, loads the file at folderPath
 * plus the name, and gives it a PictureClickListener. It then marks the cell selected when that
 * full path is in the static selectedPaths list, which every instance and PictureClickListener
 * share.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.widget.ItemViewHolder;

import java.util.LinkedList;
import java.util.List;

public class PictureSelectAdapter extends BaseListAdapter {
    String folderPath;
    /**
     * Static, so selections persist across adapter instances and folders. Entries are full paths,
     * so the same file name in two folders stays distinct.
     */
    public static List selectedPaths = new LinkedList();

    public PictureSelectAdapter(Context context, List dataList, int layoutId,
            String folderPath) {
        super(context, dataList, layoutId);

        this.folderPath = folderPath;
    }

    @Override
    public void bindItem(ItemViewHolder holder, Object item) {
        bindPicture(holder, (String) item);
    }

    public void bindPicture(ItemViewHolder holder, String fileName) {
        // The placeholder and the unselected icon are set first, so a recycled cell does not show
        // the previous picture or its selected state.
        holder.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        holder.setImageResource(R.id.id_item_select,
                R.drawable.picture_unselected);
        holder.setImagePath(R.id.id_item_image, (new StringBuilder(String
                .valueOf(folderPath))).append("/").append(fileName).toString());

        ImageView image = (ImageView) holder.getView(R.id.id_item_image);
        ImageView selectIcon = (ImageView) holder.getView(R.id.id_item_select);

        // The tint is cleared before the check, so only cells whose path is selected end up
        // dimmed.
        image.setColorFilter(null);

        image.setOnClickListener(new PictureClickListener(this, fileName, selectIcon,
                image));

        // This builds the same key form as PictureClickListener, so a choice made by a tap is
        // recognised when the cell is bound again.
        if (selectedPaths.contains((new StringBuilder(String
                .valueOf(folderPath))).append("/").append(fileName).toString())) {
            selectIcon.setImageResource(R.drawable.pictures_selected);
            image.setColorFilter(Color.parseColor("#77000000"));
        }
    }
}
