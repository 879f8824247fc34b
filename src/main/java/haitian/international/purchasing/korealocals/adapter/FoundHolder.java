/*
 * Caches one FoundAdapter row's icon, title and nested grid views so a recycled row skips the
 * findViewById lookups.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.widget.NoScrollGridView;

class FoundHolder {
	final FoundAdapter owner;
    ImageView icon;
    TextView titleText;
    NoScrollGridView gridView;

    FoundHolder(FoundAdapter owner) {
        this.owner = owner;
    }
}
