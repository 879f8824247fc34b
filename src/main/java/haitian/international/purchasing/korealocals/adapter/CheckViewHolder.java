/*
 * Per-row holder for the CheckBox of one CheckAdapter row, tied to the adapter that created it.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.CheckBox;

class CheckViewHolder { CheckViewHolder(CheckAdapter checkadapter) {
    super();
    owner = checkadapter;
}

    CheckBox checkBox;
    final CheckAdapter owner;

}
