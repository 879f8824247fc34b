/*
 * Shows three swipeable guide pages with a row of three dot indicators, then hands over to the
 * next screen. onCreate picks that screen once: MainActivity when UserSession.userStatus is
 * positive, otherwise FirstLogOrRegActivity, forwarding the "kfclist" extra. A left swipe on the
 * last page opens it and closes this activity. The back key needs two presses to exit. currentPage
 * is never updated within this class itself.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideActivity extends Activity implements View.OnTouchListener {
	private ViewPager banner;
	private List pages;
	List pointViews;
	private LinearLayout pointLayout;
	private TextView skipView;
	Intent nextIntent;
	boolean exitPending = false;
	int currentPage = 0;
	private int downX, upX;

	/**
	 * pointLayout must have no children beforehand, because the second loop reads children 0 to 2
	 * back out of the layout. Each dot is tagged with its index, and only the first starts
	 * enabled.
	 */
	private void initPoints() {
		pointViews = new ArrayList();
		for (int i = 0; i < 3; i++) {
			ImageView imgpoint = new ImageView(this);
			imgpoint.setImageResource(R.drawable.insoft_point_bg);
			imgpoint.setPadding(5, 0, 5, 0);
			pointLayout.addView(imgpoint);
		}
		for (int i = 0; i < 3; i++) {
			pointViews.add(i, (ImageView) pointLayout.getChildAt(i));
			((ImageView) pointViews.get(i)).setEnabled(false);
			((ImageView) pointViews.get(i)).setTag(i);
		}
		((ImageView) pointViews.get(0)).setEnabled(true);
	}

	public void initPages(View v1, View v2, View v3) {

		banner = new ViewPager(this);
		banner = (ViewPager) findViewById(R.id.first_banner);
		pages = new ArrayList();

		pages.add(v1);
		pages.add(v2);
		pages.add(v3);
		banner.setAdapter(new GuidePagerAdapter(FirstGuideActivity.this, pages));
		banner.setCurrentItem(0);
		initPoints();
		banner.setOnPageChangeListener(new GuidePageChangeListener(this));
		banner.setOnTouchListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstguide);
		// nextIntent is only built when the launching intent carries extras.
		if (getIntent() != null && getIntent().getExtras() != null) {
			ArrayList kfc = (ArrayList) getIntent()
					.getExtras().getSerializable("kfclist");
			if (UserSession.userStatus > 0) {
				nextIntent = new Intent(FirstGuideActivity.this,
						MainActivity.class);
			} else {
				nextIntent = new Intent(FirstGuideActivity.this,
						FirstLogOrRegActivity.class);
			}
			nextIntent.putExtra("kfclist", kfc);
		}
		View view1, view2, view3;
		LayoutInflater inflater = getLayoutInflater();
		skipView = (TextView) findViewById(R.id.skip);
		view1 = inflater.inflate(R.layout.firstguide_tab1, null);
		view2 = inflater.inflate(R.layout.firstguide_tab2, null);
		view3 = inflater.inflate(R.layout.firstguide_tab3, null);
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
		skipView.setOnClickListener(new GuideStartClickListener(this));
		initPages(view1, view2, view3);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出在韩当地人", Toast.LENGTH_SHORT).show();
				// While exitPending is still true, a second back press finishes the activity;
				// GuideResetTask runs after 2500 ms.
				new Handler().postDelayed(new GuideResetTask(this), 2500);
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//滑动事件
		if (currentPage == 2) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getRawX();
				System.out.println(downX);
				break;
			case MotionEvent.ACTION_UP:
				upX = (int) event.getRawX();
				System.out.println(upX);
				System.out.println(downX - upX);
				// downX minus upX measures a leftward drag in screen pixels: pressing at 600 and
				// lifting at 520 gives 80, which passes, while a rightward drag gives a negative
				// value. Returning false lets the ViewPager still handle the touch.
				if ((downX - upX) > 50) {
					startActivity(nextIntent);
					this.finish();
				}
				break;
			}
		}
		return false;
	}
}
