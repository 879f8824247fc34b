/*
 * Adds onXScrolling to the standard scroll listener. It receives only the moving View and no
 * scroll positions.
 */
package haitian.international.purchasing.korealocals.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that is also told each time XListView's header or footer moves.
 */
interface XScrollListener extends AbsListView.OnScrollListener {
	void onXScrolling(View v);
}
