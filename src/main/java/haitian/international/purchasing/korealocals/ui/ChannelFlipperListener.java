/*
 * Keeps the banner's indicator dots in step with the flipper. Before a flip, the dot of the
 * current child is disabled; after it, the dot of the newly shown child is enabled. The child
 * index is taken modulo the number of dots, so a flipper with more children than dots wraps around
 * onto them.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.widget.NotifiableViewFlipper;
import haitian.international.purchasing.korealocals.widget.OnFlipListener;

class ChannelFlipperListener implements OnFlipListener {
	final ChannelActivity channelActivity;

	ChannelFlipperListener(ChannelActivity channelActivity) {
		this.channelActivity = channelActivity;
	}
	
	@Override
	public void afterShowNext(NotifiableViewFlipper flipper) {
		// Example: with 3 dots and child 4 displayed, 4 % 3 selects dot 1. An empty pointViews
		// array makes the modulo throw ArithmeticException.
		int pos = channelActivity.bannerFlipper.getDisplayedChild()
				% channelActivity.pointViews.length;
		channelActivity.pointViews[pos].setEnabled(true);
	}

	@Override
	public void afterShowPrevious(NotifiableViewFlipper flipper) {
		int pos = channelActivity.bannerFlipper.getDisplayedChild()
				% channelActivity.pointViews.length;
		channelActivity.pointViews[pos].setEnabled(true);
	}

	@Override
	public void beforeShowNext(NotifiableViewFlipper flipper) {
		int pos = channelActivity.bannerFlipper.getDisplayedChild()
				% channelActivity.pointViews.length;
		channelActivity.pointViews[pos].setEnabled(false);
	}

	@Override
	public void beforeShowPrevious(NotifiableViewFlipper flipper) {
		int pos = channelActivity.bannerFlipper.getDisplayedChild()
				% channelActivity.pointViews.length;
		channelActivity.pointViews[pos].setEnabled(false);
	}

}
