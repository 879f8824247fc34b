/*
 * Checked-change listener bound at construction to one BlackListAdapter, which it holds in the
 * package-private adapter field.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.CompoundButton;

class ToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener {
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) 
    {
    }

    final BlackListAdapter adapter;
    ToggleListener(BlackListAdapter blacklistadapter) {
        super();
        adapter = blacklistadapter;
    }
}
