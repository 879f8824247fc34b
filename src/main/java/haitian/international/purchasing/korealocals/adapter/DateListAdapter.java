/*
 * Binds DateItem rows to a list, showing each row's month and day header, an optional picture with
 * a video marker, and a delete check box. Rows are recycled through a DateViewHolder kept as the
 * view's tag. Every bind installs a fresh DateCheckListener, which writes into selectedItems and
 * the item's checked flag. editMode is read only while binding, so a change shows only once the
 * rows are bound again, for example after notifyDataSetChanged.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

import java.util.ArrayList;
import java.util.List;

public class DateListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds DateItem objects, cast in getView, and must be in date order for the header grouping
	 * to work.
	 */
	private List items;
	// shows the delete check boxes
	public boolean editMode;
	/**
	 * One shared loader instance serves every row.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	Handler handler = new Handler();
	// ids of the checked items, as strings
	public ArrayList selectedItems = new ArrayList();
	public DateListAdapter(Context context,List items){
		this.context = context;
		this.items =items;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null ? null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DateViewHolder holder;
		// findViewById runs only when a row is first inflated, and recycled rows take their views
		// from the holder in the tag.
		if(convertView == null){
			holder = new DateViewHolder();
			// Passing the parent with false gives the row the list's layout params without
			// attaching it, since the list adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.mydate_list_item, parent,false);
			holder.monthText = (TextView) convertView.findViewById(R.id.txt_date_month);
			holder.dayText = (TextView) convertView.findViewById(R.id.txt_date_day);
			holder.contentText = (TextView) convertView.findViewById(R.id.date_content);
			holder.productIdText = (TextView) convertView.findViewById(R.id.product_id);
			holder.dateTitle = (RelativeLayout) convertView.findViewById(R.id.date_title);
			holder.picture = (ImageView) convertView.findViewById(R.id.gd_pic);
			holder.imageLayout = (SquareLayout) convertView.findViewById(R.id.imglayout);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_img);
			holder.deleteBox = (CheckBox) convertView.findViewById(R.id.del);
			convertView.setTag(holder);
		}else{
			holder=(DateViewHolder) convertView.getTag();
		}
		final DateItem item = (DateItem) items.get(position);
		// the date header is only shown when the date differs from the previous item
		if(position == 0){
			holder.dateTitle.setVisibility(RelativeLayout.VISIBLE);
			holder.monthText.setText(MonthDayFormatter.formatMonthDay("MM月", item.date));
			holder.dayText.setText(MonthDayFormatter.formatMonthDay("dd", item.date));
		}else{
			// For dates A, A, B the header shows at positions 0 and 2 and is hidden at 1, because
			// only position 1 matches its predecessor; item.date must be non-null for equals.
			DateItem previousItem = (DateItem) items.get(position -1);
			if(item.date.equals(previousItem.date)){
				// INVISIBLE keeps the header's space, so rows without a header line up with rows
				// that have one.
				holder.dateTitle.setVisibility(RelativeLayout.INVISIBLE);
			}else{
				holder.dateTitle.setVisibility(RelativeLayout.VISIBLE);
				holder.monthText.setText(MonthDayFormatter.formatMonthDay("MM月", item.date));
				holder.dayText.setText(MonthDayFormatter.formatMonthDay("dd", item.date));
			}
		}
		// Both branches set visibility because a recycled row may still show the previous item's
		// icon.
		if(item.hasVideo){
			holder.videoIcon.setVisibility(ImageView.VISIBLE);
		}else{
			holder.videoIcon.setVisibility(ImageView.GONE);
		}
		String src = item.imageUrl;
		if(src!= null && !"".equals(src)){
			// Relative paths are joined to the server base, e.g. "/img/a.jpg" becomes
			// ServerConfig.baseUrl + "/img/a.jpg", while full http or https URLs are used as they
			// are.
			if(!src.startsWith("http")){
				src = ServerConfig.baseUrl + src;
			}
			holder.picture.setTag(src);
			// The white placeholder hides the recycled row's old picture until the new load
			// finishes.
			holder.picture.setImageResource(R.color.white);
			holder.imageLayout.setVisibility(View.VISIBLE);
			if(holder.picture.getTag().equals(src)){
				imageLoader.loadImage(src, holder.picture, AppState.imageOptions, new DateImageCallback(this));
			}
		}else{
			// Without an image the whole square image layout is hidden, not just the picture.
			holder.picture.setImageResource(R.color.white);
			holder.imageLayout.setVisibility(View.GONE);
		}
		// The listener is replaced before the setChecked calls below, so they report to this row's
		// item rather than the item the recycled box belonged to. When a checked box is unchecked
		// here outside edit mode, this item's id leaves selectedItems and its checked flag is
		// cleared.
		holder.deleteBox.setOnCheckedChangeListener(new DateCheckListener(this,item));
		if(editMode){
			holder.deleteBox.setVisibility(CheckBox.VISIBLE);
			if(item.checked){
				holder.deleteBox.setChecked(true);
			}else{
				holder.deleteBox.setChecked(false);
			}
		}else{
			 holder.deleteBox.setVisibility(CheckBox.GONE);
			 holder.deleteBox.setChecked(false);
		}
		// Concatenating with "" turns the id into text, so setText(int) does not mistake it for a
		// resource id.
		holder.productIdText.setText(item.getId()+"");
		holder.contentText.setText(item.content);
		return convertView;
	}
}
