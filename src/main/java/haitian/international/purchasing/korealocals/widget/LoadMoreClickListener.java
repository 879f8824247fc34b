/*
 * Forwards every click on XListView's footer to startLoadMore on the list this listener was built
 * for.
 */
package haitian.international.purchasing.korealocals.widget;

import android.view.View;

/**
 * A click on the footer starts loading more.
 */
class LoadMoreClickListener implements View.OnClickListener {
	final XListView xl;

	LoadMoreClickListener(XListView xl) {
		this.xl = xl;
	}

	@Override
	public void onClick(View v) {
		xl.startLoadMore();
	}
}
