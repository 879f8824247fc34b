/*
 * View pager that swallows any exception the base class throws while handling touches, treating
 * such an event as not intercepted.
 */
package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPager extends ViewPager {

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (Exception ignored) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			super.onTouchEvent(ev);
		} catch (Exception ignored) {
		}
		// Reports every event as unhandled, even after the pager has acted on it.
		return false;
	}
}
