package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView carrying its row's liked state, product id and like count for callers; this class never
 * reads or renders them.
 */
public class ZanTextView extends TextView {
	public boolean liked;
	public int productId;
	public int likeCount;
	public ZanTextView(Context context) {
		super(context);
	}

	public ZanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZanTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
