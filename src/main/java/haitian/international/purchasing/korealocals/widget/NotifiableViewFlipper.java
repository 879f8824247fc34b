/*
 * View flipper that calls an optional listener just before and just after each showNext and
 * showPrevious, passing itself, so the listener sees both the outgoing child and the incoming
 * child.
 */
package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class NotifiableViewFlipper extends ViewFlipper {
	/**
	 * Null means no callbacks; setOnFlipListener can replace or clear it at any time.
	 */
	private OnFlipListener flipListener;

	public NotifiableViewFlipper(Context context) {
		super(context);
	}

	public NotifiableViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean hasFlipListener() {
		return flipListener != null;
	}

	public void setOnFlipListener(OnFlipListener flipListener) {
		this.flipListener = flipListener;
	}

	@Override
	public void showNext() {
		if (hasFlipListener()) {
			flipListener.beforeShowNext(this);
		}
		super.showNext();
		if (hasFlipListener()) {
			flipListener.afterShowNext(this);
		}
	}

	@Override
	public void showPrevious() {
		if (hasFlipListener()) {
			flipListener.beforeShowPrevious(this);
		}
		super.showPrevious();
		if (hasFlipListener()) {
			flipListener.afterShowPrevious(this);
		}
	}
}
