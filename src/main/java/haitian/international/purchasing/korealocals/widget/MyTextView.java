package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView carrying its row's product id and comment count for callers; this class never reads
 * them.
 */
public class MyTextView extends TextView {
	public int productId;
	public int commentCount;
	public MyTextView(Context context) {
		super(context);
	}
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
