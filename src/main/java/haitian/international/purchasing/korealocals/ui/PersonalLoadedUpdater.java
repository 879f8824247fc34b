/*
 * Shows the signed-in user's summary on the personal screen from static UserSession data. This
 * covers nickname and area when present, a membership label with the remaining VIP time, the V
 * badge's visibility and the avatar.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;

class PersonalLoadedUpdater implements Runnable {
	final PersonalLoadTask owner;

	PersonalLoadedUpdater(PersonalLoadTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (UserSession.nickname != null) {
			owner.owner.stateText.setText(UserSession.nickname);
		}
		if (UserSession.area != null) {
			owner.owner.areaText.setText(UserSession.area);
		}
		
		// VIP剩余时间
		String dateStr="";
		// vipTime is in seconds, hence the * 1000. With 53 hours left, time is 190800000 ms
		// and day is 2. Under one day left, or already past, shows 最后一天. parseLong throws on
		// non-numeric text.
		if(UserSession.vipTime!=null&&UserSession.vipTime.length()>0){
			long time=Long.parseLong(UserSession.vipTime)*1000-System.currentTimeMillis();
			int day=(int)(time/1000/60/60/24);
			if(day>0){
				dateStr="  剩余时间: "+day+"天";
			}else{
				dateStr="  剩余时间: 最后一天";
			}
		}else{
			dateStr="剩余时间获取失败";
		}
        // typeText is overwritten in order, so the last positive flag wins: with vipType 1 and
        // vlocType 1 it reads V认证当地人 plus dateStr. With all three flags at zero or below, it keeps
        // its old text.
        if (UserSession.locType>0) {
        	owner.owner.typeText.setText("已入驻当地人");
		}
		if (UserSession.vipType > 0) {
			owner.owner.typeText.setText("VIP"+dateStr);
		}
		if (UserSession.vlocType > 0) {
			owner.owner.vipIcon.setVisibility(View.VISIBLE);
			owner.owner.typeText.setText("V认证当地人"+dateStr);
		}else{
			owner.owner.vipIcon.setVisibility(View.GONE);
		}

		// A null or empty avatar URL gets the bundled head_icon instead of an image load.
		if (UserSession.avatarUrl != null && UserSession.avatarUrl.length() > 0) {
			owner.owner.imageLoader.loadImage(UserSession.avatarUrl, owner.owner.headImg, AppState.defaultOptions, new PersonalInfoAvatarCallback(this));
		} else {
			owner.owner.headImg.setImageResource(R.drawable.head_icon);
		}
	}
}
