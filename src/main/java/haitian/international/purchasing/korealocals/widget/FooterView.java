/*
 * Footer row inflated from xlistview_footer at full width. setState switches between the hint text
 * and the progress bar. The bottom margin and height of the inner content view carry the pull-up
 * distance and the shown or hidden state. Only the content's layout params change; the outer
 * LinearLayout stays in the list.
 */
package haitian.international.purchasing.korealocals.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;

/**
 * XListView's load-more footer. Pulling up raises the content's bottom margin. States: 0 idle,
 * 1 pulled past the threshold (release to load), 2 loading.
 */
class FooterView extends LinearLayout {
	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_LOADING = 2;

	/**
	 * Target of both the margin changes and the height changes.
	 */
	private final View contentView;
	private final TextView hintView;
	private final ProgressBar progressBar;

	FooterView(Context context) {
		super(context);
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.xlistview_footer, null);
		addView(moreView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		hintView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);
		progressBar = (ProgressBar) moreView
				.findViewById(R.id.xlistview_footer_progressbar);
		setState(STATE_NORMAL);
	}

	void setState(int state) {
		// Only 2 shows the progress bar. Every other value shows the hint, and only 1 gets the
		// release text, so an unknown value such as 5 shows the idle text.
		if (state == STATE_LOADING) {
			hintView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
		}
	}

	/** Negative margins are ignored. */
	void setBottomMargin(int height) {
		// A negative value keeps the previous margin; for example, -10 changes nothing. HeaderView
		// instead clamps negative heights to 0.
		if (height < 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		// Writing the field alone does not relayout; setLayoutParams applies the change.
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/** Collapses the content to height 0 (the footer row stays in the list). */
	void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		// WRAP_CONTENT restores the natural height after hide.
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
