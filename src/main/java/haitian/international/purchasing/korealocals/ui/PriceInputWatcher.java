/*
 * Keeps the price field a valid amount while the user types: at most two decimals, a leading dot
 * gets a zero, and no leading zero before other digits.
 */
package haitian.international.purchasing.korealocals.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PriceInputWatcher implements TextWatcher {

	final ReleaseActivity activity;
	
	PriceInputWatcher(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().contains(".")) {
			// For "12.345" the dot is at 2 and the length is 6, giving three decimals, so the text
			// becomes "12.34".
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
				activity.priceEdit.setText(s);
				activity.priceEdit.setSelection(s.length());
			}
		}
		
		// Each setText fires this watcher again, so these checks also run on the new text.
		if(s.toString().trim().substring(0).equals(".")){
			s = "0" + s;
			activity.priceEdit.setText(s);
			activity.priceEdit.setSelection(2);
		}

		// "05" is cut back to "0"; "0.5" passes because its second character is the dot.
		if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				activity.priceEdit.setText(s.subSequence(0, 1));
				activity.priceEdit.setSelection(1);
				return;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
