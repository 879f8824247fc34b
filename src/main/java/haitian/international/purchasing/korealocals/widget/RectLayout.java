/*
 * Relative layout that takes the width its parent offers and fixes its height at that width
 * divided by 1.75, measuring its children against that exact pair.
 */
package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RectLayout extends RelativeLayout {

	public RectLayout(Context context) {
		super(context);
	}

	public RectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RectLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		//长宽比调整
		int w = getMeasuredWidth();
		// The result is truncated to int: a 700-pixel width gives 400 pixels, and a 1080-pixel
		// width gives 617.
		int h = (int) (getMeasuredWidth() / 1.75);
		int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		super.onMeasure(widthSpec, heightSpec);
	}
}
