/*
 * Opens DetailsActivity for the user who posted a product in a ProductAdapter row, passing that
 * user's id, avatar and name as the extras "id", "avatar" and "name".
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;

import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.ui.DetailsActivity;

class DetailsClickListener implements View.OnClickListener {

    final ProductAdapter owner;
    private final ProductItem product;

    DetailsClickListener(ProductAdapter adapter, ProductItem product) {
        owner = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, DetailsActivity.class);
        // "id" carries the poster's user id, not a product id, and keeps userId's own type, unlike
        // the chat listener, which sends it as a string.
        intent.putExtra("id", product.userId);
        intent.putExtra("avatar", product.avatar);
        intent.putExtra("name", product.name);
        owner.context.startActivity(intent);
    }
}
