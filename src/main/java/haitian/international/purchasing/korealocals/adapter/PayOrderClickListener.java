/*
 * Starts the order screen PayDingdanActivity for a product in a ProductAdapter row. It passes the
 * product id, price, a picture, name, seller id and content text as extras.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;

import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.ui.PayDingdanActivity;

class PayOrderClickListener implements View.OnClickListener {

    final ProductAdapter owner;
    private final ProductItem product;

    PayOrderClickListener(ProductAdapter adapter, ProductItem product) {
        owner = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, PayDingdanActivity.class);
        // Product and seller ids go out as text built with a StringBuilder; price keeps its own
        // type.
        intent.putExtra("product_id", (new StringBuilder()).append(product.getProductId()).toString());
        intent.putExtra("price", product.price);
        // With no images, or a null list, the poster's avatar is sent; otherwise the first image
        // is.
        if (product.images == null || product.images.size() < 1)
            intent.putExtra("avatar", product.avatar);
        else
            intent.putExtra("avatar", (String) product.images.get(0));
        intent.putExtra("name", product.name);
        intent.putExtra("sellid", (new StringBuilder()).append(product.userId).toString());
        // A null content becomes the text "null" through StringBuilder, so this extra is never
        // null.
        intent.putExtra("cont", (new StringBuilder()).append(product.content).toString());
        owner.context.startActivity(intent);
    }
}
