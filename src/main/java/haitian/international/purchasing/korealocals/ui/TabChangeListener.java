/*
 * Restyles MainActivity's tab bar when the selected tab changes. It first returns the previous
 * tab, held in currentTab, to its plain bottom background, grey text and light layout shade. It
 * then gives the newly selected tab its hover background, pink text and darker layout shade,
 * stores it in lastTab and finally copies that into currentTab. It also records the selection as a
 * one-based index in AppState.tabIndex. Both switches handle indexes 0 to 4 only.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

class TabChangeListener implements TabHost.OnTabChangeListener {

	final MainActivity owner;

	TabChangeListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String tabId) {
		// The index is one-based, so selecting the third tab (index 2) stores 3.
		AppState.tabIndex = owner.tabHost.getCurrentTab() + 1;
		// currentTab still holds the previous selection here, so this switch clears its highlight
		// before the new tab is styled.
		switch (owner.currentTab) {
		case 0:
			((TextView) owner.bottomTextViews.get(owner.currentTab)).setBackgroundResource(R.drawable.dibu_lian_1);
			owner.tab1Layout.setBackgroundColor(Color.rgb(238, 238, 238));
			break;
		case 1:
			((TextView) owner.bottomTextViews.get(owner.currentTab)).setBackgroundResource(R.drawable.dibu_lian_2);
			owner.tab2Layout.setBackgroundColor(Color.rgb(238, 238, 238));
			break;
		case 2:
			((TextView) owner.bottomTextViews.get(owner.currentTab)).setBackgroundResource(R.drawable.dibu_lian_3);
			owner.tab3Layout.setBackgroundColor(Color.rgb(238, 238, 238));
			break;
		case 3:
			((TextView) owner.bottomTextViews.get(owner.currentTab)).setBackgroundResource(R.drawable.dibu_lian_4);
			owner.tab4Layout.setBackgroundColor(Color.rgb(238, 238, 238));
			break;
		case 4:
			((TextView) owner.bottomTextViews.get(owner.currentTab)).setBackgroundResource(R.drawable.dibu_lian_5);
			owner.tab5Layout.setBackgroundColor(Color.rgb(238, 238, 238));
			break;
		default:
			break;
		}
		((TextView) owner.topTextViews.get(owner.currentTab)).setTextColor(Color.rgb(89, 89, 89));
		
		// The new selection is read from tabHost rather than from tabId.
		switch (owner.tabHost.getCurrentTab()) {
		case 0:
			((TextView) owner.bottomTextViews.get(0)).setBackgroundResource(R.drawable.dibu_lian_1_hover);
			((TextView) owner.topTextViews.get(owner.currentTab)).setTextColor(Color.rgb(89, 89, 89));
			((TextView) owner.topTextViews.get(0)).setTextColor(Color.rgb(224, 58, 133));
			owner.tab1Layout.setBackgroundColor(Color.rgb(204, 204, 204));
			owner.lastTab = 0;
			break;

		case 1:
			((TextView) owner.bottomTextViews.get(1)).setBackgroundResource(R.drawable.dibu_lian_2_hover);
			((TextView) owner.topTextViews.get(owner.currentTab)).setTextColor(Color.rgb(89, 89, 89));
			((TextView) owner.topTextViews.get(1)).setTextColor(Color.rgb(224, 58, 133));
			// Selecting the second tab also hides unreadBadge.
			owner.unreadBadge.setVisibility(View.GONE);
			owner.tab2Layout.setBackgroundColor(Color.rgb(204, 204, 204));
			owner.lastTab = 1;
			break;

		case 2:
			((TextView) owner.bottomTextViews.get(2)).setBackgroundResource(R.drawable.dibu_lian_3_hover);
			((TextView) owner.topTextViews.get(owner.currentTab)).setTextColor(Color.rgb(89, 89, 89));
			((TextView) owner.topTextViews.get(2)).setTextColor(Color.rgb(224, 58, 133));
			owner.tab3Layout.setBackgroundColor(Color.rgb(204, 204, 204));
			owner.lastTab = 2;
			break;

		case 3:
			((TextView) owner.bottomTextViews.get(3)).setBackgroundResource(R.drawable.dibu_lian_4_hover);
			((TextView) owner.topTextViews.get(owner.currentTab)).setTextColor(Color.rgb(89, 89, 89));
			((TextView) owner.topTextViews.get(3)).setTextColor(Color.rgb(224, 58, 133));
			owner.tab4Layout.setBackgroundColor(Color.rgb(204, 204, 204));
			owner.lastTab = 3;
			break;
		case 4:
			((TextView) owner.bottomTextViews.get(4)).setBackgroundResource(R.drawable.dibu_lian_5_hover);
			((TextView) owner.topTextViews.get(owner.currentTab)).setTextColor(Color.rgb(89, 89, 89));
			((TextView) owner.topTextViews.get(4)).setTextColor(Color.rgb(224, 58, 133));
			owner.tab5Layout.setBackgroundColor(Color.rgb(204, 204, 204));
			owner.lastTab = 4;
			break;
		default:
			break;
		}
		// If the selected index is outside 0 to 4, lastTab keeps its old value and currentTab is
		// set back to it.
		owner.currentTab = owner.lastTab;
	}
}
