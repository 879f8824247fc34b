/*
 * Relative layout that takes the width its parent offers and forces its height to that width
 * divided by 2.5, measuring its children against that exact pair.
 */
package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BannerRectLayout extends RelativeLayout {

	public BannerRectLayout(Context context) {
		super(context);
	}

	public BannerRectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerRectLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int w = getMeasuredWidth();
		// The result is truncated to int: a 1080-pixel width gives a 432-pixel height.
		int h = (int) (getMeasuredWidth() / 2.5);
		int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		super.onMeasure(widthSpec, heightSpec);
	}
}
