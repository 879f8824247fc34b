package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.widget.NotifiableViewFlipper;
import haitian.international.purchasing.korealocals.widget.OnFlipListener;

class ChannelFlipperListener implements OnFlipListener {
	final ChannelActivity channelActivity;

	ChannelFlipperListener(ChannelActivity channelActivity) {
		this.channelActivity = channelActivity;
	}
	
	@Override
	public void onNextShown(NotifiableViewFlipper flipper) {
		int pos = channelActivity.bannerFlipper.getDisplayedChild()
				% channelActivity.pointViews.length;
		channelActivity.pointViews[pos].setEnabled(true);
	}

	@Override
	public void onPreviousShown(NotifiableViewFlipper flipper) {
		int pos = channelActivity.bannerFlipper.getDisplayedChild()
				% channelActivity.pointViews.length;
		channelActivity.pointViews[pos].setEnabled(true);
	}

	@Override
	public void onBeforeNext(NotifiableViewFlipper flipper) {
		int pos = channelActivity.bannerFlipper.getDisplayedChild()
				% channelActivity.pointViews.length;
		channelActivity.pointViews[pos].setEnabled(false);
	}

	@Override
	public void onBeforePrevious(NotifiableViewFlipper flipper) {
		int pos = channelActivity.bannerFlipper.getDisplayedChild()
				% channelActivity.pointViews.length;
		channelActivity.pointViews[pos].setEnabled(false);
	}

}
