/*
 * Holds one blacklist row's views; CheckClickListener reads its check box to decide whether a
 * click checks or unchecks the row.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CheckItemHolder {
	final BlackListAdapter owner;
    ImageView image;
    TextView title;
    CheckBox checkBox;

    CheckItemHolder(BlackListAdapter owner) {
        this.owner = owner;
    }

}
