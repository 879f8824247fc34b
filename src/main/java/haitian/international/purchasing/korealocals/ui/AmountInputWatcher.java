/*
 * Keeps the withdrawal amount field in a money shape as the user types, reacting only in
 * onTextChanged. It cuts the text to two digits after the first dot, turns a lone "." into "0.",
 * and cuts any leading zero not followed by a dot back to just "0". Each fix writes the corrected
 * text into activity.amountInput and moves the caret to a set position.
 */
package haitian.international.purchasing.korealocals.ui;

import android.text.Editable;
import android.text.TextWatcher;

class AmountInputWatcher implements TextWatcher {

	final WithdrawalsActivity activity;
	
	AmountInputWatcher(WithdrawalsActivity a)
	{
		activity=a;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) 
	{
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{			
		if(s.toString().contains(".")) 
		{
			// Counts the characters after the first dot, e.g. "12.345" gives 6-1-2=3, which is
			// over 2, so the text becomes "12.34" with the caret at 5.
			int afterDot=s.length()-1-s.toString().indexOf(".");
			if(afterDot>2) 
			{
				s=s.toString().subSequence(0, s.toString().indexOf(".")+3);
				activity.amountInput.setText(s);
				activity.amountInput.setSelection(s.length());
			}
		}
		
		// substring(0) is the whole trimmed text, so this only matches a field holding nothing but
		// a dot; the caret goes to 2, after "0.".
		if(s.toString().trim().substring(0).equals(".")) 
		{
			 s= "0"+s;
			 activity.amountInput.setText(s);
			 activity.amountInput.setSelection(2);
		}
			
		if(s.toString().startsWith("0") && s.toString().trim().length()>1)
		{
			// Only the second character is checked, so "05" is cut back to "0" while "0.5" is
			// kept.
			if(!s.toString().substring(1, 2).equals(".")) 
			{
				activity.amountInput.setText(s.subSequence(0, 1));
				activity.amountInput.setSelection(1);
			}
		}
	}
}
