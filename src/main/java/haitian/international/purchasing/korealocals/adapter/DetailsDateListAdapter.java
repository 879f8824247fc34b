/*
 * Adapter for a dated product list. Each row shows an optional month and day header, a video
 * badge, an optional picture loaded through ImageLoader, the item id and its text. Rows are reused
 * through DateItemHolder. The header check compares each item's date with the previous item's, so
 * items with the same date must be next to each other to share one header. Relative image paths
 * are prefixed with ServerConfig.baseUrl before loading.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model.DateItem;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.SquareLayout;
import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.imageloader.MonthDayFormatter;

import java.util.List;

public class DetailsDateListAdapter extends BaseAdapter {
	/**
	 * The shared singleton, so all lists use one image cache and one download pool.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Raw list of DateItem; a null list shows as empty.
     */
    private List items;
    private Context context;
    
    public DetailsDateListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 :  items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateItemHolder holder;
        if (convertView == null) {
            holder = new DateItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.date_list_item, parent, false);
            holder.monthText = (TextView) convertView.findViewById(R.id.txt_date_month);
            holder.dayText = (TextView) convertView.findViewById(R.id.txt_date_day);
            holder.contentText = (TextView) convertView.findViewById(R.id.date_content);
            holder.productId = (TextView) convertView.findViewById(R.id.product_id);
            holder.dateBar = (RelativeLayout) convertView.findViewById(R.id.date_title);
            holder.picture = (ImageView) convertView.findViewById(R.id.gd_pic);
            holder.imageLayout  = (SquareLayout) convertView.findViewById(R.id.imglayout);
            holder.videoIcon = (ImageView)convertView.findViewById(R.id.video_img);
            convertView.setTag(holder);
        } else {
            holder = (DateItemHolder) convertView.getTag();
        }

        // Cast without a check, so every element must be a DateItem.
        DateItem item = (DateItem) items.get(position);
        // The date header is shown only for the first item of each date
        if (position==0){
        	holder.dateBar.setVisibility(View.VISIBLE);
        	holder.monthText.setText(MonthDayFormatter.formatMonthDay("MM月", item.date));
            holder.dayText.setText(MonthDayFormatter.formatMonthDay("dd", item.date));
        }else{
        	// E.g. dates A, A, B: row 1 hides its bar and row 2 shows it.
        	DateItem olditem = (DateItem) items.get(position - 1);
        	if(item.date.equals(olditem.date)){
        		// INVISIBLE keeps the bar's space, so the row stays as tall as a row with a
        		// header.
        		holder.dateBar.setVisibility(View.INVISIBLE);
        	}else{
        		holder.dateBar.setVisibility(View.VISIBLE);
        		holder.monthText.setText(MonthDayFormatter.formatMonthDay("MM月", item.date));
                holder.dayText.setText(MonthDayFormatter.formatMonthDay("dd", item.date));
        		
        	}
        }
        
		// Both branches set visibility, since a reused row may still carry the previous item's
		// state.
		if (item.hasVideo) {
			holder.videoIcon.setVisibility(View.VISIBLE);
		} else {
			holder.videoIcon.setVisibility(View.GONE);
		}
        

		String imgSrc = item.imageUrl;
		if(imgSrc==null || "".equals(imgSrc)){
			// Cleared first because a reused view may still show another item's picture.
			holder.picture.setImageResource(R.color.white);
			// GONE also frees the space of the image block.
			holder.imageLayout.setVisibility(View.GONE);
		}else{
			// E.g. a path such as "/upload/a.jpg" is appended to baseUrl, while anything starting
			// with "http", https included, is used as is.
			if (!imgSrc.startsWith("http")) {
				imgSrc = ServerConfig.baseUrl + imgSrc;
			}
			holder.picture.setTag(imgSrc);
			// Placeholder shown until the loader delivers, so the old picture does not linger.
			holder.picture.setImageResource(R.color.white);
			holder.imageLayout.setVisibility(View.VISIBLE);
			ImageView imgView = holder.picture;
			if (imgView.getTag().equals(imgSrc)) {
				// A cache hit is shown at once; otherwise the picture arrives later on the main
				// thread.
				imageLoader.loadDrawable(imgSrc, imgView,
						AppState.imageLoadOption, new DetailsDateImageCallback(this));
			}
		}
        // Concatenation turns the id into text and avoids the setText(int) overload, which takes a
        // resource id.
        holder.productId.setText(""+item.getId());
        holder.contentText.setText(item.content);
        return convertView;
    }
}
