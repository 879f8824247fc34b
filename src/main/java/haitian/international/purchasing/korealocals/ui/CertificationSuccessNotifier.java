/*
 * Handles the 'va' path on the handler thread after the progress dialog closes; only a price of
 * zero or less counts as an immediate success.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class CertificationSuccessNotifier implements Runnable {

	final CertificationCheckRunnable parent;
	
	CertificationSuccessNotifier(CertificationCheckRunnable cr) {
		parent = cr;
	}

	@Override
	public void run() {
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.dismiss();
		}
		// For example, price "0" parses to 0.0, so the toast shows and orderRunnable starts; a
		// positive price does nothing further here.
		if (Double.parseDouble(parent.activity.price) <= 0) {
			Toast.makeText(parent.activity, "申请V认证当地人成功！", Toast.LENGTH_SHORT).show();
			new Thread(parent.activity.orderRunnable).start();
		}
	}
}
