/*
 * Keeps at most one checkbox checked across all CheckAdapters, tracking the choice in the static
 * CheckAdapter.selected and AppState.selectedIndex.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import haitian.international.purchasing.korealocals.model2.AppState;

class SelectionListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        // selectedIndex is 1-based in CheckAdapter.selected's grid; 0 means nothing selected
        if(!isChecked) {
            if(CheckAdapter.selected == owner && AppState.selectedIndex == position + 1)
                AppState.selectedIndex = 0;
            return;
        }
        // Suppose position 2 in adapter A is checked, so selectedIndex is 3. Checking position 0
        // in adapter B first unchecks A's box 2, and A's own listener sees A and 3 and clears
        // selectedIndex. This call then sets selectedIndex to 1 and selected to B.
        if(AppState.selectedIndex > 0 && (CheckAdapter.selected != owner || AppState.selectedIndex != position + 1)) {
            CheckBox checkBox = (CheckBox)CheckAdapter.selected.checkBoxes.get(AppState.selectedIndex-1);
            checkBox.setChecked(false);
        }
        AppState.selectedIndex = position + 1;
        CheckAdapter.selected = owner;
    }

    private final int position;
    SelectionListener(CheckAdapter checkadapter, int position) {
        super();
        owner = checkadapter;
        this.position = position;
    }
    final CheckAdapter owner;

}
