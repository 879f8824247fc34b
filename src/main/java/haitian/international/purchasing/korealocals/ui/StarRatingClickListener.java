/*
 * Click handler for one of five rating stars: stars up to and including starIndex get the lit
 * image, the rest the dimmed one, and starScore becomes starIndex + 1. Tapping index 2 lights
 * stars 0 to 2 and sets starScore to 3.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

import haitian.international.purchasing.korealocals.R;

class StarRatingClickListener implements View.OnClickListener {
	final PointsDetailActivity owner;
	private final int starIndex;

	StarRatingClickListener(PointsDetailActivity activity, int starPos) {
		owner = activity;
		starIndex = starPos;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 5; i++) {
			if (starIndex >= i) {
				owner.starViews[i].setImageResource(R.drawable.star);
			} else {
				owner.starViews[i].setImageResource(R.drawable.star_dis);
			}
		}
		owner.starScore = starIndex + 1;
	}
}
