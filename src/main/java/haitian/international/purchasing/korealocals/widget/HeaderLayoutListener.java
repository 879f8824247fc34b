/*
 * Registered on XListView's view-tree observer; each global layout copies headerContent's current
 * height into headerHeight.
 */
package haitian.international.purchasing.korealocals.widget;

import android.view.ViewTreeObserver;

/**
 * Records the header content's laid-out height as the refresh threshold, then unregisters.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView xl;

	HeaderLayoutListener(XListView xl) {
		this.xl = xl;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		xl.headerHeight = xl.headerContent.getHeight();
		// Kept until a real height is known.
		if (xl.headerHeight > 0) {
			// removeGlobalOnLayoutListener is the older, deprecated name of this call, hence the
			// suppression.
			xl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
