/*
 * Empties the stored messages of one peer's conversation in the chat SDK's shared conversation
 * table, holding that table's lock while it looks the peer up.
 */
package haitian.international.purchasing.korealocals.chat;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.Hashtable;

/** Clears the messages of a conversation in the chat store. */
public class ChatHistoryCleaner {

    /**
     * The context is not kept, and clearHistory needs nothing from it.
     */
    public ChatHistoryCleaner(Context context) {
    }

    /** Empties the signed-in user's conversation with username, if it is still kept. */
    public void clearHistory(String username) {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // Locking the table keeps the lookup and the clear from interleaving with other code that
        // synchronizes on the same table.
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            // A peer with no kept conversation is skipped silently.
            if (conversation != null)
                conversation.clear();
        }
    }
}
