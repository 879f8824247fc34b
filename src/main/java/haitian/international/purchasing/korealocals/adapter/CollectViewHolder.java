/*
 * Caches the checkbox of one CollectAdapter cell; the holder is stored as the cell's view tag.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.CheckBox;

class CollectViewHolder {
	final CollectAdapter owner;
    CheckBox checkBox;

    CollectViewHolder(CollectAdapter owner) {
        this.owner = owner;
    }
}
