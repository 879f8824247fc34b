/*
 * Bound to one tab label with a fixed page index. A click moves FoundActivity's viewPager to that
 * page.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    final FoundActivity activity;
    /**
     * Set once per listener and passed unchanged to setCurrentItem as the target page position.
     */
    private int index;

    public TabClickListener(FoundActivity owner, int i)
    {
        activity = owner;
        index = i;
    }

    @Override
    public void onClick(View view)
    {
        activity.viewPager.setCurrentItem(index);
    }
}
