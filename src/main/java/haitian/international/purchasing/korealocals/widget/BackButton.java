/*
 * Image view that closes its screen on touch: a touch-down marks it pressed, and the following
 * touch-up finishes the Activity it was built with, while a hover-exit clears the mark.
 */
package haitian.international.purchasing.korealocals.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class BackButton extends ImageView {
	private boolean pressed;
	/**
	 * Kept for the finish call on touch-up; it must be an Activity or that cast throws.
	 */
	private Context context;
	public BackButton(Context context) {
		super(context);
		this.context = context;
	}

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BackButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			break;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				((Activity) context).finish();
			}
			break;
		case MotionEvent.ACTION_HOVER_EXIT:
			pressed = false;
			break;
		}
		// Consuming every event keeps the up arriving after a down.
		return true;
	}
}
