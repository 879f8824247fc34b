/*
 * Click handler for a tab header; each instance holds one page index and moves MyOrderActivity's
 * ViewPager to that page.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

public class MyOrderTabClickListener implements View.OnClickListener {
    final MyOrderActivity activity;
    private int position;

    public MyOrderTabClickListener(MyOrderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View view) {
        activity.viewPager.setCurrentItem(this.position);
    }
}
