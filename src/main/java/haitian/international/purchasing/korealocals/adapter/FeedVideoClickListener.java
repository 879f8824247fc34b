/*
 * Starts VideoPlayActivity with a feed item's video URL under "videourl"; FeedAdapter sets it on
 * the single image view only for items with a non-empty videoUrl.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Intent;
import android.view.View;

import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.ui.VideoPlayActivity;

class FeedVideoClickListener implements View.OnClickListener {

    final FeedAdapter owner;
    private final ProductItem item;

    FeedVideoClickListener(FeedAdapter adapter, ProductItem item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, VideoPlayActivity.class);
        // Prints the URL to standard output before the activity starts.
        System.out.println(item.videoUrl);
        intent.putExtra("videourl", item.videoUrl);
        owner.context.startActivity(intent);
    }
}
