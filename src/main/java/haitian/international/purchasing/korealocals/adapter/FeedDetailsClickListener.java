/*
 * Opens DetailsActivity for the user who posted a feed item; FeedAdapter attaches it to the row's
 * avatar.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;

import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.ui.DetailsActivity;

class FeedDetailsClickListener implements View.OnClickListener {

    final FeedAdapter owner;
    private final ProductItem item;

    FeedDetailsClickListener(FeedAdapter adapter, ProductItem item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, DetailsActivity.class);
        // "id" carries the poster's user id, not the product id, in userId's own type.
        intent.putExtra("id", item.userId);
        intent.putExtra("avatar", item.avatar);
        intent.putExtra("name", item.name);
        owner.context.startActivity(intent);
    }
}
