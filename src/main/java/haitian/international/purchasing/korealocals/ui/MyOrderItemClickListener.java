/*
 * Receives row clicks from an order list for MyOrderActivity; onItemClick has an empty body, so a
 * click changes nothing.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.widget.AdapterView;

class MyOrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderActivity activity;

    MyOrderItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
