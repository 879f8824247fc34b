/*
 * Lists categories, each row with an icon, a title and a nested grid of entries. getView reuses
 * rows through FoundHolder and rebinds on every call. It sets a new FoundGridAdapter fed with the
 * category's image URLs and names, a title listener for the category search, and an item listener
 * that opens an entry's details.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.FoundCategory;
import haitian.international.purchasing.korealocals.ui.PayDingdanActivity;
import haitian.international.purchasing.korealocals.widget.NoScrollGridView;

import java.util.ArrayList;

public class FoundAdapter extends BaseAdapter implements View.OnClickListener{
    private ArrayList items;
    private int layoutResId;
    /**
     * Created with the adapter, so it posts to the looper of the constructing thread;
     * ClickWallRunnable uses it to hide a tapped cell's overlay.
     */
    Handler handler = new Handler();
    Context context;

    public FoundAdapter(Context context, int resId, ArrayList items) {
        this.context = context;
        this.layoutResId = resId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	FoundHolder holder;
		if (convertView == null) {
			holder = new FoundHolder(this);
			convertView = View.inflate(context, layoutResId, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.found_title_img);
			holder.titleText = (TextView) convertView.findViewById(R.id.found_title_txt);
			holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.found_gridview);
			convertView.setTag(holder);
		} else {
			holder = (FoundHolder) convertView.getTag();
		}

		FoundCategory category = (FoundCategory) items.get(position);

		final String[] urls = category.imageUrls;
		String[] names = category.names;

		holder.icon.setImageResource(category.iconRes);
		holder.titleText.setText(category.title);
		// Listeners are replaced on every bind, so a recycled row never keeps the previous
		// category's listener.
		holder.titleText.setOnClickListener(new FoundTitleClickListener(this,category));
		holder.gridView.setAdapter(new FoundGridAdapter(context, urls, names));
		holder.gridView.setOnItemClickListener(new FoundItemClickListener(this,category));
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only a view with id xiadan reacts, by opening PayDingdanActivity; clicks on any other
		// view fall through and do nothing.
		switch(v.getId()){
		case R.id.xiadan:
		    Intent intent = new Intent(context, PayDingdanActivity.class);
            context.startActivity(intent);
			break;
		}
	}

}
