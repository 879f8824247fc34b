package haitian.international.purchasing.korealocals.adapter;

import android.widget.CheckBox;

class CheckViewHolder2 {
	final CollectAdapter owner;
    CheckBox checkBox;

    CheckViewHolder2(CollectAdapter owner) {
        this.owner = owner;
    }
}
