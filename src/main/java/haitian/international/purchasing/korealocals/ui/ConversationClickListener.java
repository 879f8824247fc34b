/*
 * Opens ChatActivity for the conversation tapped in MsgActivity's list and picks the extras by
 * conversation kind: chat rooms and groups pass a chat type and group id, while single chats pass
 * the peer id plus a nickname and avatar read from the last message's attributes. Tapping a
 * conversation whose user name equals the signed-in user's id only shows a toast.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage.Direct;

import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.model2.UserSession;

class ConversationClickListener implements AdapterView.OnItemClickListener {

	final MsgActivity owner;

	ConversationClickListener(MsgActivity owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMConversation conversation = owner.conversationAdapter.getConversation(position);
		String userName = conversation.getUserName();
		// Prefixing an empty string turns the numeric userId into text so it can be compared with
		// the conversation user name; for example, userId 42 matches "42".
		if (("" + UserSession.userId).equals(userName)) {
			Toast.makeText(owner, "不能跟自己聊天", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(owner, ChatActivity.class);
			// A chat room gets chatType 3 and any other group conversation gets 2; in both cases
			// the conversation user name is used as the group id.
			if (conversation.isGroup()) {
				if (conversation.getType() == EMConversationType.ChatRoom) {
					intent.putExtra("chatType", 3);
					intent.putExtra("groupId", userName);
				} else {
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", userName);
				}

			} else {
				String puname;
				String pfava;
				// If this user sent the last message, the peer's details are in the nick2 and
				// avatar2 attributes, otherwise in nick and avatar; a missing attribute yields a
				// null extra.
				if (conversation.getLastMessage().direct == Direct.SEND) {
					puname = conversation.getLastMessage().getStringAttribute("nick2", null);
					pfava = conversation.getLastMessage().getStringAttribute("avatar2", null);
				} else {
					puname = conversation.getLastMessage().getStringAttribute("nick", null);
					pfava = conversation.getLastMessage().getStringAttribute("avatar", null);
				}
				// it is single chat
				intent.putExtra("userId", userName);
				intent.putExtra("fname", puname);
				intent.putExtra("fava", pfava);
			}

			owner.startActivity(intent);
		}
	}
}
