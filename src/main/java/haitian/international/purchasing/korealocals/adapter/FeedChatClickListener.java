/*
 * Opens a chat with the user who posted a feed item. On click it compares the signed-in user id
 * with the item's user id. If they match it shows a short toast and stops. Otherwise it starts
 * ChatActivity with the item's user id, name and avatar.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.model2.UserSession;

class FeedChatClickListener implements View.OnClickListener {

    final FeedAdapter owner;
    private final ProductItem item;

    FeedChatClickListener(FeedAdapter adapter, ProductItem item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (UserSession.userId == item.userId) {
            Toast.makeText(owner.context, "\u4E0D\u80FD\u548C\u81EA\u5DF1\u804A\u5929", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Intent intent = new Intent(owner.context, ChatActivity.class);
            // The id goes out as text built with a StringBuilder; the name and avatar go under
            // "fname" and "fava".
            intent.putExtra("userId", (new StringBuilder()).append(item.userId).toString());
            intent.putExtra("fname", item.name);
            intent.putExtra("fava", item.avatar);
            owner.context.startActivity(intent);
            return;
        }
    }
}
