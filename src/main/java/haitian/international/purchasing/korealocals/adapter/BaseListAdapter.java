/*
 * Adapts a raw List for a list widget. ItemViewHolder.get supplies the holder for each row, the
 * subclass's bindItem fills it from the item at that position, and the holder's convert view is
 * returned as the row. Subclasses supply only bindItem and the layout id, while counting and item
 * lookup read the shared list directly.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import haitian.international.purchasing.korealocals.widget.ItemViewHolder;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter{
	
    protected Context context;

    @SuppressWarnings("rawtypes")
	protected List items;

    protected LayoutInflater inflater;

    /**
     * Layout passed to ItemViewHolder.get for every row; it is final, so one adapter always uses
     * one row layout.
     */
    protected final int layoutResId;
    

    public BaseListAdapter(Context context, @SuppressWarnings("rawtypes") List items,
            int layoutResId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutResId = layoutResId;
    }
    private ItemViewHolder createItemView(int position, View view, ViewGroup parent) {
        return ItemViewHolder.get(context, view, parent, layoutResId, position);
    }
    public abstract void bindItem(ItemViewHolder holder, final Object item);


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
		ItemViewHolder holder = createItemView(position, convertView, parent);
        Object data = getItem(position);
		bindItem(holder,data);
        return holder.getConvertView();
	}

}
