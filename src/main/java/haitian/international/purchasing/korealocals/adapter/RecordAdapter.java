/*
 * Shows RecordItem entries as rows with an optional month header, a day label, a status text, an
 * amount, content text and a picture. getView compares each item with the one before it, so a
 * header appears wherever two neighbours differ in year or month. A list that is not grouped by
 * month therefore shows repeated headers. Rows are recycled through a RecordViewHolder kept as the
 * view tag, and pictures come from the shared ImageLoader through RecordImageCallback.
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

import haitian.international.purchasing.imageloader.DateFormatter;
import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.RecordItem;
import haitian.international.purchasing.korealocals.model2.AppState;

import java.util.List;

public class RecordAdapter extends BaseAdapter {  
    private Context context;
	private List data;
      
    public RecordAdapter(Context context, List data) {
        this.context=context;
        this.data=data;
    }

    public int getCount() {  
    	// A null list reports zero rows, so getView, which indexes data directly, is never called.
    	int count = 0;
    	if(data != null){
    		count = data.size();
    	}
    	return count;
    } 
      
    public Object getItem(int position) {  
    	Object item = null;
    	if(data != null){
    		item = data.get(position);
    	}
        return item;  
    }  
  
    public long getItemId(int id) {  
        return id;  
    }  
    
    public View getView(int position, View convertView, ViewGroup parent) {  
    	View rowView;
         final RecordItem item = (RecordItem) data.get(position);
         RecordViewHolder holder = null;
         if (convertView == null) {
             holder = new RecordViewHolder();
             // Inflating against the parent with attachToRoot false keeps the root's layout params
             // without adding the row to the list.
             rowView = LayoutInflater.from(context).inflate(R.layout.record_list_item, parent, false);
             holder.monthText=(TextView) rowView.findViewById(R.id.txt_date_month);
             holder.status = (TextView) rowView.findViewById(R.id.status);
             holder.content = (TextView) rowView.findViewById(R.id.content);
             holder.dateTitle=(RelativeLayout) rowView.findViewById(R.id.date_title);
             holder.picture=(ImageView) rowView.findViewById(R.id.record_pic);
             holder.dateText=(TextView) rowView.findViewById(R.id.txt_date);
             holder.amount=(TextView) rowView.findViewById(R.id.amount);
             rowView.setTag(holder);
         } else {
        	 rowView = convertView;
             holder = (RecordViewHolder) rowView.getTag();
         }
         // show the month header only where the month changes
         if (position == 0) {
            holder.dateTitle.setVisibility(View.VISIBLE);	
            holder.monthText.setText(DateFormatter.formatDate("MM", item.time)+"月");
         }else {
        	 // Comparing year and month keeps a header between equal month numbers from different
        	 // years. For example, if rows 0 and 1 share a month and row 2 is in another, headers
        	 // show on rows 0 and 2, and row 1's header is GONE.
        	 String currentDate = DateFormatter.formatDate("yyyyMM", item.time);
        	 String previousDate = DateFormatter.formatDate("yyyyMM", ((RecordItem)data.get(position-1)).time); 
        	if (currentDate.equals(previousDate)){
        		// Every branch sets the visibility, because a recycled row may still carry its
        		// previous item's header state.
        		holder.dateTitle.setVisibility(View.GONE);	
        	}else{
        		holder.dateTitle.setVisibility(View.VISIBLE);	
        		holder.monthText.setText(DateFormatter.formatDate("MM", item.time)+"月");
        	}
         }
         holder.amount.setText(item.amount+"");
         holder.dateText.setText(DateFormatter.formatDate("MM-", item.time)+DateFormatter.formatDate("dd", item.time));
         // Types 0 and 1 pick the two status texts; any other type sets nothing and leaves a
         // recycled row's old text in place.
         switch (item.type) {
			case 0:
				 holder.status.setText("支出");
				break;
			case 1:
				 holder.status.setText("收入");
				break;
			default:
				break;
		}
         // A null picture shows the bundled head_icon drawable instead of calling the loader.
         if(item.picture==null){
        	 holder.picture.setImageResource(R.drawable.head_icon);
         }else{
        	 ImageLoader.getInstance().load(item.picture, holder.picture, AppState.imageCacheDir, new RecordImageCallback(this));
         }
         holder.content.setText(item.content);
         return rowView;  
    }  
}
