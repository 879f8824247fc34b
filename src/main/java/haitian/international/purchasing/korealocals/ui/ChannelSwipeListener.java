/*
 * Turns horizontal swipes on the channel banner into manual flips. Any touch stops auto-flipping
 * and the down position is remembered. On release, the distance moved decides between the previous
 * banner (rightward), the next one (leftward) or no flip. Auto-flipping then resumes when there is
 * more than one banner, and the left-push animations are restored as the default for automatic
 * flips.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

class ChannelSwipeListener implements View.OnTouchListener {
	final ChannelActivity channelActivity;

	ChannelSwipeListener(ChannelActivity channelActivity) {
		this.channelActivity = channelActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {

		// Runs on every event, moves included, so the timer cannot flip the banner while a gesture
		// is in progress.
		channelActivity.bannerFlipper.stopFlipping();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			channelActivity.downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {

			channelActivity.upX = ev.getX();

			// a swipe of more than 50 px flips the banner, to the right shows the previous one
			if (channelActivity.upX - channelActivity.downX > 50
					&& AppState.banners.size() > 1) {

				Animation rInAnim = AnimationUtils.loadAnimation(
						channelActivity, R.anim.push_right_in);
				Animation rOutAnim = AnimationUtils.loadAnimation(
						channelActivity, R.anim.push_right_out);

				channelActivity.bannerFlipper.setInAnimation(rInAnim);
				channelActivity.bannerFlipper.setOutAnimation(rOutAnim);

				channelActivity.bannerFlipper.showPrevious();

			} else if (channelActivity.downX - channelActivity.upX > 50
					&& AppState.banners.size() > 1) {

				// Example: downX 200 and upX 120 give 80, which is over 50, so showNext runs. With
				// a single banner no flip happens, and flipping stays stopped below.
				Animation lInAnim = AnimationUtils.loadAnimation(
						channelActivity, R.anim.push_left_in);
				Animation lOutAnim = AnimationUtils.loadAnimation(
						channelActivity, R.anim.push_left_out);

				channelActivity.bannerFlipper.setInAnimation(lInAnim);
				channelActivity.bannerFlipper.setOutAnimation(lOutAnim);

				channelActivity.bannerFlipper.showNext();

			} else if (channelActivity.downX - channelActivity.upX <= 50
					&& channelActivity.downX - channelActivity.upX >= -50) {
				// A release within 50 px either way counts as a tap: animations are cleared here,
				// though they are set again below before returning.
				channelActivity.bannerFlipper.setInAnimation(null);
				channelActivity.bannerFlipper.setOutAnimation(null);

			}
			// Restarting only for two or more banners keeps a single banner still after any touch.
			if (AppState.banners.size() > 1) {
				channelActivity.bannerFlipper.startFlipping();
			}

			// Set after every release so automatic flips use the left-push pair, even after a
			// rightward swipe installed the right-push pair.
			Animation lInAnim = AnimationUtils.loadAnimation(channelActivity,
					R.anim.push_left_in);
			Animation lOutAnim = AnimationUtils.loadAnimation(channelActivity,
					R.anim.push_left_out);

			channelActivity.bannerFlipper.setInAnimation(lInAnim);
			channelActivity.bannerFlipper.setOutAnimation(lOutAnim);
		} else {
			// Moves and other actions return false and are not consumed; only down and up return
			// true.
			return false;
		}
		return true;
	}

}
