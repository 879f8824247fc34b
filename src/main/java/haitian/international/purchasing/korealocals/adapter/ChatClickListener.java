/*
 * Opens a chat with the user who posted a product in a ProductAdapter row. On click it compares
 * the signed-in user id with the product's user id. If they match it shows a short toast and
 * stops. Otherwise it starts ChatActivity with the product's user id, name and avatar.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.model2.UserSession;

class ChatClickListener implements View.OnClickListener {

    final ProductAdapter owner;
    private final ProductItem product;

    ChatClickListener(ProductAdapter adapter, ProductItem product) {
        owner = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        if (UserSession.userId == product.userId) {
            Toast.makeText(owner.context, "\u4E0D\u80FD\u548C\u81EA\u5DF1\u804A\u5929", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Intent intent = new Intent(owner.context, ChatActivity.class);
            // The id is turned into text with a StringBuilder, so ChatActivity must read "userId"
            // as a string extra; the name and avatar go under "fname" and "fava".
            intent.putExtra("userId", (new StringBuilder()).append(product.userId).toString());
            intent.putExtra("fname", product.name);
            intent.putExtra("fava", product.avatar);
            owner.context.startActivity(intent);
            return;
        }
    }
}
