/*
 * Cleans up the price field as the user types, writing corrected text back into the activity's
 * priceInput. It keeps at most two digits after the decimal point, turns a lone "." into "0.", and
 * rejects a digit typed after a leading zero. Only onTextChanged does any work.
 */
package haitian.international.purchasing.korealocals.ui;

import android.text.Editable;
import android.text.TextWatcher;

class AppointmentPriceWatcher implements TextWatcher {
	final AppointmentActivity owner;

	AppointmentPriceWatcher(AppointmentActivity activity) {
		owner = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().contains(".")) {
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				// Cuts the text two characters past the dot: "12.345" has three decimals, so it
				// becomes "12.34". The checks below then run on this shortened text.
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				owner.priceInput.setText(s);
				owner.priceInput.setSelection(s.length());
			}
		}
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			owner.priceInput.setText(s);
			owner.priceInput.setSelection(2);
		}

		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				// "05" collapses back to "0", while "0.5" passes because its second character is
				// the dot.
				owner.priceInput.setText(s.subSequence(0, 1));
				owner.priceInput.setSelection(1);
				return;
			}
		}
	}
}
