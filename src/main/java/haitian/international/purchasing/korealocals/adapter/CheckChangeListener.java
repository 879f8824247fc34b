/*
 * Keeps UserSession.checkedPositions in step with one row's check box: checking adds that row's
 * position and unchecking removes it.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.CompoundButton;

import haitian.international.purchasing.korealocals.model2.UserSession;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CollectAdapter owner;
    private final int position;

    CheckChangeListener(CollectAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            UserSession.checkedPositions.add(Integer.valueOf(position));
        } else {
            // Passing a boxed Integer makes remove look for the value, so the position is never
            // taken as an index.
            UserSession.checkedPositions.remove(Integer.valueOf(position));
        }
    }
}
