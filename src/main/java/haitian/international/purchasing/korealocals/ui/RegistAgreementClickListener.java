/*
 * Opens WebActivity to show the user agreement, passing 用户协议 and a fixed server page address as
 * the title and url extras.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;

class RegistAgreementClickListener implements View.OnClickListener {
	final RegistActivity owner;

	RegistAgreementClickListener(RegistActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(owner, WebActivity.class);
		it.putExtra("title", "用户协议");
		it.putExtra("url", "http://app.example/Ajax/Handler.ashx?act=getabout&type=8");
		owner.startActivity(it);
	}
}
