/*
 * Starts the order screen PayDingdanActivity for a feed item, passing its product id, price, a
 * picture, name, seller id and content text. FeedAdapter attaches it to the pay button, which it
 * shows only for a positive price.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;

import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.ui.PayDingdanActivity;

class FeedPayClickListener implements View.OnClickListener {

    final FeedAdapter owner;
    private final ProductItem item;

    FeedPayClickListener(FeedAdapter adapter, ProductItem item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, PayDingdanActivity.class);
        // The product id and, below, the seller id go out as text built with a StringBuilder;
        // price keeps its own type.
        intent.putExtra("product_id", (new StringBuilder()).append(item.getProductId()).toString());
        intent.putExtra("price", item.price);
        // The order screen shows the post's first image when it has one and the poster's avatar
        // otherwise.
        if (item.images != null && item.images.size() >= 1)
            intent.putExtra("avatar", (String) item.images.get(0));
        else
            intent.putExtra("avatar", item.avatar);
        intent.putExtra("name", item.name);
        intent.putExtra("sellid", (new StringBuilder()).append(item.userId).toString());
        // StringBuilder.append turns a null content into the text "null", so "cont" is never null.
        intent.putExtra("cont", (new StringBuilder()).append(item.content).toString());
        owner.context.startActivity(intent);
    }
}
