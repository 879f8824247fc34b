/*
 * Shows one category's entries as grid cells, each with an image loaded from urls, a name from
 * names and a vip badge. The two arrays are parallel: urls fixes the cell count, so names must be
 * at least as long.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.imageloader.ImageLoader;

public class FoundGridAdapter extends BaseAdapter {
    private Context context;
    private String[] urls;
    private String[] names;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public FoundGridAdapter(Context ctx, String[] urls, String[] names) {
        this.context = ctx;
        this.urls = urls;
        this.names = names;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is ignored, so the vip badge
        // starts visible each time and never needs to be shown again.
        convertView = View.inflate(context, R.layout.found_gridview, null);
        ImageView image = (ImageView) convertView.findViewById(R.id.found);
        final ImageView vip = (ImageView) convertView.findViewById(R.id.vip);
        TextView name = (TextView) convertView.findViewById(R.id.found_name);
        // The badge is hidden when either the URL or the name is null or empty; for example, a
        // non-empty URL with a null name still hides it.
        if(urls[position]==null||urls[position].equals("")||(names[position]==null||names[position].equals(""))){
        	vip.setVisibility(View.GONE);
        }
        imageLoader.loadDrawable(urls[position], image, AppState.imageLoadOption, new FoundGridImageCallback(this));
        name.setText(names[position]);

        return convertView;
    }

}
