/*
 * Holds the child views of one ProductAdapter row so they are looked up once per inflated row and
 * reused when the row is recycled. It mirrors FeedViewHolder and adds keyLabelView.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.widget.MyTextView;
import haitian.international.purchasing.korealocals.widget.NoScrollGridView;
import haitian.international.purchasing.korealocals.widget.ZanTextView;

class ProductViewHolder {

    /**
     * The owning adapter, fixed for the holder's lifetime.
     */
    final ProductAdapter owner;
    ImageView videoView;
    ImageView avatarView;
    ImageView imageView;
    TextView chatView;
    TextView contentView;
    TextView locationView;
    NoScrollGridView gridView;
    TextView payView;
    TextView tagsView;
    TextView timeView;
    TextView titleView;
    ZanTextView likeView;
    MyTextView commentView;
    TextView productIdView;
    TextView keyLabelView;

    ProductViewHolder(ProductAdapter adapter) {
        owner = adapter;
    }
}
