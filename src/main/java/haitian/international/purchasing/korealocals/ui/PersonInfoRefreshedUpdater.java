/*
 * Fills the profile-edit form after a refresh. It dismisses any progress dialog, then copies
 * nickname, birthday and avatar URL from UserSession, and the remaining values from fields on the
 * owning activity, into their views.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.ServerConfig;

class PersonInfoRefreshedUpdater implements Runnable {
	final PersonInfoRefreshTask owner;

	PersonInfoRefreshedUpdater(PersonInfoRefreshTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (owner.owner.progressDialog != null) {
			owner.owner.progressDialog.dismiss();
		}
		owner.owner.nicknameInput.setText(UserSession.nickname);
		owner.owner.idText.setText(owner.owner.userNo);
		owner.owner.signText.setText(owner.owner.remark);
		owner.owner.areaText.setText(owner.owner.area);
		owner.owner.interestTagText.setText(owner.owner.tags);
		owner.owner.realnameInput.setText(owner.owner.realname);
		owner.owner.dateText.setText(UserSession.birthday);
		// Sex 1 shows 男 and 2 shows 女; any other value leaves the gender text as it was.
		if (owner.owner.sex == 1) {
			owner.owner.genderText.setText("男");
		} else if (owner.owner.sex == 2) {
			owner.owner.genderText.setText("女");
		}
		owner.owner.emailAddrText.setText(owner.owner.mail);
		owner.owner.connAddrText.setText(owner.owner.addr);
		owner.owner.wxNoText.setText(owner.owner.wxNo);
		// Prefixing "" turns price into its text form before setText receives it.
		owner.owner.servicePriceInput.setText("" + owner.owner.price);
		owner.owner.wbNicknameText.setText(owner.owner.wbName);
		// An avatar URL that is null or exactly ServerConfig.baseUrl gets the bundled head_icon;
		// any other value is handed to imageLoader with defaultOptions and
		// PersonInfoAvatarCallback.
		if (UserSession.avatarUrl == null
				|| UserSession.avatarUrl.equals(ServerConfig.baseUrl)) {
			owner.owner.headImage.setImageResource(R.drawable.head_icon);
		} else {
			owner.owner.imageLoader.loadImage(UserSession.avatarUrl,
					owner.owner.headImage, AppState.defaultOptions,
					new PersonInfoAvatarCallback(this));
		}
	}
}
