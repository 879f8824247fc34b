/*
 * Supplies a list view with black-list entries, each row showing an avatar, a name and a check
 * box. getView inflates a row only when no recycled one is given and keeps its child views in a
 * CheckItemHolder stored as the row's tag. Each bind loads the avatar through the shared
 * ImageLoader with AppState.displayOptions and sets a check-change listener and a row click
 * listener, both built around this adapter. checkedIds is static and created once when the class
 * loads, so every instance shares the same list.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.imageloader.ImageLoadCallback;
import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.BlackItem;
import haitian.international.purchasing.korealocals.model2.AppState;

import java.util.ArrayList;

public class BlackListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Static, so every adapter instance and any other reader see one list; nothing in this class
     * ever clears it.
     */
    public static ArrayList checkedIds;
    private int layoutId;
    private ArrayList data;

    static {
        checkedIds = new ArrayList();
    }

    public BlackListAdapter(Context context, int layoutId, ArrayList data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change if data is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CheckItemHolder holder = null;

        // A new row is inflated and its child views looked up once; a recycled row brings its
        // holder back from the tag and skips the findViewById calls.
        if (view == null) {
            holder = new CheckItemHolder(this);
            view = View.inflate(context, layoutId, null);

            holder.image = (ImageView) view.findViewById(R.id.black_avatar);
            holder.title = (TextView) view.findViewById(R.id.black_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.black_checkbox);

            view.setTag(holder);
        } else {
            holder = (CheckItemHolder) view.getTag();
        }

        BlackItem item = (BlackItem) data.get(position);

        ImageLoader.getInstance().display(item.avatar, holder.image, AppState.displayOptions, new ImageLoadCallback() {

            @Override
            public void onImageLoaded(Drawable image, ImageView view, String url) {
                // The callback sets the drawable on the view it is handed, which is the holder's
                // image view passed to display.
                view.setImageDrawable(image);
            }
        });
        holder.title.setText(item.name);

        holder.checkBox.setOnCheckedChangeListener(new ToggleListener(this));
        // A new click listener carrying this position's item and holder is set on every bind, so a
        // recycled row acts on the item it now shows.
        view.setOnClickListener(new CheckClickListener(this, holder, item));

        return view;
    }
}
