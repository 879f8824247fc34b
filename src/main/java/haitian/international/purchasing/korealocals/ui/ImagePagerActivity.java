/*
 * Shows a swipeable set of full images from the image_urls extra, starting at image_index or,
 * after recreation, at the saved position. The indicator text is first set to page 1 of the
 * adapter's count. Page changes go to ImagePageChangeListener, which receives this activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.widget.ImageViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {
	ImageViewPager imagePager;
	private int currentPosition;
	TextView indicatorView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_detail_pager);

		currentPosition = getIntent().getIntExtra("image_index", 0);
		ArrayList imageUrls = getIntent().getStringArrayListExtra("image_urls");
		imagePager = ((ImageViewPager) findViewById(R.id.pager));
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, getSupportFragmentManager(),
				imageUrls);
		imagePager.setAdapter(adapter);

		indicatorView = ((TextView) findViewById(R.id.indicator));
		CharSequence text = getString(R.string.viewpager_indicator,
				new Object[] { Integer.valueOf(1),
						Integer.valueOf(imagePager.getAdapter().getCount()) });
		indicatorView.setText(text);
		imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));

		// A saved position overrides the intent's index, so recreation keeps the image that was on
		// screen.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		imagePager.setCurrentItem(currentPosition);
	}

	public void onSaveInstanceState(Bundle outState) {
		// Stores the current page under the same key that onCreate reads.
		outState.putInt("STATE_POSITION", imagePager.getCurrentItem());
	}
}
