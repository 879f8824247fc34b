/*
 * Grid adapter that shows each element of a list of Drawables in its own image cell, inflated from
 * release_img_gridview.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import haitian.international.purchasing.korealocals.R;

import java.util.ArrayList;

public class ReleaseImageAdapter extends BaseAdapter {  
    private Context context;
    private ArrayList pictures;
      
    public ReleaseImageAdapter(Context context, ArrayList imagedatas) {
        this.context=context;
        this.pictures=imagedatas;
    }

    public int getCount() {  
    	// A null list gives zero cells, so getItem and getView, which index pictures directly, are
    	// never reached.
    	return pictures == null ? 0 : pictures.size();
    } 
      
    public Object getItem(int position) {  
        return pictures.get(position);  
    }  
  
    public long getItemId(int id) {  
        return id;  
    }  
    
    public View getView(int pos, View convertView, ViewGroup parent) {  
    	// A new cell is inflated on every call and convertView is not reused. Each element must be
    	// a Drawable, or the cast throws ClassCastException.
    	View view = View.inflate(context, R.layout.release_img_gridview, null); 
    	ImageView image = (ImageView)view.findViewById(R.id.release_image);
    	image.setImageDrawable((Drawable)pictures.get(pos));  
        return view;  
    }  
}
