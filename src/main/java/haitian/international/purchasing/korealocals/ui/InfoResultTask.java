/*
 * Checks, on the UI thread, the user info fetched by InfoFetchTask and shows a failure toast when
 * that info is null, has a negative type or has no readable type; LoginActivity is finished in
 * every case.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

import org.json.JSONException;

class InfoResultTask implements Runnable {

	final InfoFetchTask owner;

	InfoResultTask(InfoFetchTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// The null check must come first because getInt would fail on a null object; a missing
			// or non-integer "type" throws JSONException and falls into the catch below.
			if (owner.owner.userInfo == null || owner.owner.userInfo.getInt("type") < 0) {
				Toast.makeText(owner.owner, "获取信息失败", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(owner.owner, "获取信息失败", Toast.LENGTH_LONG).show();
		}
		owner.owner.finish();
	}
}
