/*
 * Adapter for a grid of checkbox cells, one per element of tags, inflated from the given layout.
 * getView reuses cells through CollectViewHolder and wires a listener that knows the cell's
 * position.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import haitian.international.purchasing.korealocals.R;

import java.util.ArrayList;

/**
 * Tag grid with multiple choice: CheckChangeListener collects the checked positions in
 * UserSession.checkedPositions.
 */
public class CollectAdapter extends BaseAdapter {
    private Context context;
    private int layoutId;
    /**
     * Raw list whose elements are cast to String when bound, so it must hold only strings.
     */
    private ArrayList tags;

    public CollectAdapter(Context context, int layoutId, ArrayList tags) {
        this.context = context;
        this.layoutId = layoutId;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // tags must not be null; the count and the items are read straight from it.
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CollectViewHolder holder;
        if (view == null) {
            holder = new CollectViewHolder(this);
            view = View.inflate(context, layoutId, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.tag_checkbox);
            view.setTag(holder);
        } else {
            holder = (CollectViewHolder) view.getTag();
        }
        // Text is reset on every bind because a recycled cell still shows its previous tag.
        holder.checkBox.setText((String) tags.get(position));
        // A new listener per bind keeps a recycled box tied to the position it currently shows.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
        return view;
    }
}
