/*
 * Each callback passes the XListView that raised it, so one listener can drive several lists.
 */
package haitian.international.purchasing.korealocals.widget;

/**
 * Receives XListView's pull-to-refresh and load-more events.
 */
public interface XListViewListener {
	void onRefresh(XListView v);

	void onLoadMore(XListView v);
}
