/*
 * Pull-down header built from a container inflated from xlistview_header and added at height 0.
 * The outer layout's bottom gravity keeps the content against the lower edge as the height grows.
 * The visible height is the container's layout height, set by setVisiableHeight and read back by
 * getVisiableHeight. setState swaps the hint and the progress bar and skips repeated states.
 */
package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;

/**
 * XListView's pull-down header. Its visible height grows with the pull; the content sticks to the
 * bottom edge. States: 0 normal, 1 ready (released now would refresh), 2 refreshing.
 */
class HeaderView extends LinearLayout {
	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private final LinearLayout container;
	private final TextView hintView;
	private final ProgressBar progressBar;
	/**
	 * Starts at -1 so the constructor's setState(STATE_NORMAL) is not skipped as a repeat and the
	 * normal text is applied.
	 */
	private int state = -1;

	HeaderView(Context context) {
		super(context);
		// Starts collapsed: height 0.
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(container, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);
		// These lookups search the children, so they only find views after the container has been
		// added.
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		setState(STATE_NORMAL);
	}

	void setState(int newState) {
		if (newState == state) {
			return;
		}
		switch (newState) {
		case STATE_READY:
			progressBar.setVisibility(View.INVISIBLE);
			hintView.setText("松开刷新数据");
			break;
		case STATE_REFRESHING:
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText("正在加载...");
			break;
		// Any value other than 1 or 2 shows the normal text, but state still stores the raw value.
		default:
			progressBar.setVisibility(View.INVISIBLE);
			hintView.setText("下拉刷新");
			break;
		}
		state = newState;
	}

	/** Negative heights count as 0. */
	void setVisiableHeight(int height) {
		// For example, -30 becomes 0, which fully collapses the header.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	int getVisiableHeight() {
		// Returns the layout param, not a measured height: it is whatever setVisiableHeight last
		// set, starting at 0.
		return container.getLayoutParams().height;
	}
}
