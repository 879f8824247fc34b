/*
 * Logs the user out from the settings dialog, clears login state, then replaces the settings
 * screen with FirstLogOrRegActivity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.easemob.chat.EMChatManager;

import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;

class SettingsLogoutListener implements DialogInterface.OnClickListener {
	final SettingsActivity owner;

	SettingsLogoutListener(SettingsActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The user session is cleared only when the chat login flag is set.
		if(AppState.chatLoggedIn){
			try {
				UserSession.clear();
				EMChatManager.getInstance().logout();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		AppState.loggedIn = false;
		dialog.dismiss();
		Intent intent = new Intent(owner,
				FirstLogOrRegActivity.class);
		owner.startActivity(intent);
		// Finishing here takes the settings screen off the back stack.
		owner.finish();
	}
}
