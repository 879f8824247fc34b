/*
 * Caches the avatar, title and content views of one CommentAdapter row, and is kept as that row
 * view's tag.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	ImageView avatar;
	TextView title,content;
	final CommentAdapter adapter;
	CommentViewHolder(CommentAdapter commentadapter) {
		super();
		adapter = commentadapter;
	}
}
