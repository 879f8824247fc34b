/*
 * Binds a list of Comment objects to rows built from a layout the caller chooses, filling an
 * avatar image and two text fields in each row. getView reuses inflated rows through a
 * CommentViewHolder stored as the view tag. It hands avatar downloads to the shared ImageLoader,
 * whose CommentImageCallback puts each result into the row's ImageView.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.Comment;
import haitian.international.purchasing.korealocals.model2.AppState;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter { 
	private int layoutId;
	/**
	 * Raw list; getView casts each element to Comment, so any other element type throws
	 * ClassCastException.
	 */
	private ArrayList comments;
	private Context context;
	
	public CommentAdapter(Context context, int layoutId, ArrayList comments) {
		this.context = context;
		this.layoutId = layoutId;
		this.comments = comments;
	}
    
	@Override 
	public int getCount() { 
		return comments.size(); 
	}
	
	@Override 
	public Object getItem(int position) { 
		return comments.get(position); 
	} 
    
	@Override 
	public long getItemId(int id) { 
		return id; 
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		CommentViewHolder holder = null;
		// Only a freshly inflated row looks up its child views; a recycled row already carries its
		// holder in the tag.
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = View.inflate(context, layoutId, null);
			holder.avatar=(ImageView) convertView.findViewById(R.id.pinglun_avatar);
			holder.title=(TextView) convertView.findViewById(R.id.pinglun_title);
			holder.content=(TextView) convertView.findViewById(R.id.pinglun_content);
			convertView.setTag(holder);
		} else {
		 	holder = (CommentViewHolder) convertView.getTag();
		}
		Comment comment = (Comment) comments.get(position);
		
		ImageLoader.getInstance().load(comment.avatar, holder.avatar, AppState.imageCacheDir, new CommentImageCallback(this));
		holder.title.setText(comment.title);
		holder.content.setText(comment.content);
		return convertView;
	}
	
}
