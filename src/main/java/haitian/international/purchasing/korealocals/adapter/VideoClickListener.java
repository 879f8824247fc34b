/*
 * Starts VideoPlayActivity with a product's video URL under "videourl" when a ProductAdapter row's
 * video picture is tapped.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;

import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.ui.VideoPlayActivity;

class VideoClickListener implements View.OnClickListener {

    final ProductAdapter owner;
    private final ProductItem product;

    VideoClickListener(ProductAdapter adapter, ProductItem product) {
        owner = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, VideoPlayActivity.class);
        // Prints the URL to standard output before the activity starts.
        System.out.println(product.videoUrl);
        intent.putExtra("videourl", product.videoUrl);
        owner.context.startActivity(intent);
    }
}
