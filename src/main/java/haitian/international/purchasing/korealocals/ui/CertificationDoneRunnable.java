/*
 * Final step of the WeChat path: on the handler thread it closes the progress dialog, if any, and
 * then opens WeChat Pay.
 */
package haitian.international.purchasing.korealocals.ui;

class CertificationDoneRunnable implements Runnable {

	final CertificationCheckRunnable parent;
	
	CertificationDoneRunnable(CertificationCheckRunnable cr) {
		parent = cr;
	}

	@Override
	public void run() {
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.dismiss();
		}

		//调起微信支付
		parent.activity.startWxPay();
	}
}
