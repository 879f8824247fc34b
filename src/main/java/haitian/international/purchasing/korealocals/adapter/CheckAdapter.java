/*
 * Binds a list of tag strings to checkbox cells inflated from layoutId, one per tag. getView
 * reuses cells through CheckViewHolder and gives each bind a fresh SelectionListener for its
 * position. It also records the box in checkBoxes so the single-choice logic can reach it.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import haitian.international.purchasing.korealocals.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag grid with single choice: SelectionListener keeps AppState.selectedIndex and the grid it
 * belongs to (selected), and unchecks the previous box through that grid's checkBoxes, which
 * holds the CheckBox shown at each position.
 */
public class CheckAdapter extends BaseAdapter {
    /**
     * Static, so across the whole app only one grid at a time is marked as holding the selection.
     */
    public static CheckAdapter selected;
    private Context context;
    private int layoutId;
    private ArrayList<String> tags;
    /**
     * Indexed by position; positions not bound yet hold null.
     */
    List checkBoxes = new ArrayList();

    public CheckAdapter(Context context, int layoutId, ArrayList<String> tags) {
        this.context = context;
        this.layoutId = layoutId;
        this.tags = tags;
    }

    @Override
    public int getCount() {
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
        CheckViewHolder holder;
        if (view == null) {
            holder = new CheckViewHolder(this);
            view = View.inflate(context, layoutId, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.tag_checkbox);
            view.setTag(holder);
        } else {
            holder = (CheckViewHolder) view.getTag();
        }
        holder.checkBox.setText(tags.get(position));
        // Replaced on every bind, so a recycled box reports the position it now shows, not the one
        // it was inflated for.
        holder.checkBox.setOnCheckedChangeListener(new SelectionListener(this, position));
        // Pads with nulls so set can work, e.g. first binding position 3 on an empty list adds
        // four nulls, indices 0 to 3.
        while (checkBoxes.size() <= position) {
            checkBoxes.add(null);
        }
        checkBoxes.set(position, holder.checkBox);
        return view;
    }
}
