/*
 * Toasts the memo of a payment result: msg.obj is parsed into a PayResult for every message, but
 * only "what" values 1 and 2 are shown.
 */
package haitian.international.purchasing.korealocals.payment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PayHandler extends Handler
{
	final PayActivity activity;

	PayHandler(PayActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		PayResult payResult = new PayResult((String)msg.obj);

		switch (msg.what) {
		case 1:
		case 2:
			Toast.makeText(this.activity, payResult.getMemo(), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
