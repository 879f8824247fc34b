/*
 * Keeps the recharge amount field to a decimal with at most two digits after the dot, puts a zero
 * before a bare dot, and allows no digit after a leading zero.
 */
package haitian.international.purchasing.korealocals.ui;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
	final LeftRechargeActivity activity;

	AmountTextWatcher(LeftRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 删除.后面超过2位后的数据
		if (s.toString().contains(".")) {
			// Counts the characters after the dot. For "12.345" that is 6-1-2=3, so the text is
			// cut to indexOf+3, giving "12.34". setText fires this watcher again, and the shorter
			// text then passes.
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				activity.amountEdit.setText(s);
				activity.amountEdit.setSelection(s.length());
			}
		}
		// 如果"."在起始位置,则起始位置自动补0
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			activity.amountEdit.setText(s);
			activity.amountEdit.setSelection(2);
		}

		// Only "0." may follow a leading zero. For example, "05" is reset to "0" with the cursor
		// after it.
		if (s.toString().startsWith("0")) {
			if (s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					activity.amountEdit.setText(s.subSequence(0, 1));
					activity.amountEdit.setSelection(1);
				}
			}
		}
	}
}
