package haitian.international.purchasing.imageloader;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * The url is decoded as a file path. The task sizes the bitmap to its view, caches it, posts the
 * result and returns a pool permit.
 */
class LoadTask implements Runnable {

    private final LocalImageLoader loader;
    private final ImageView imageView;
    private final String url;

    LoadTask(LocalImageLoader loader, ImageView imageView, String url) {
        this.loader = loader;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            ImageSize imageSize = loader.getImageViewSize(imageView);
            int targetWidth = imageSize.width;
            int targetHeight = imageSize.height;
            Bitmap bitmap = loader.decodeSampledBitmap(url, targetWidth, targetHeight);
            loader.addBitmapToCache(url, bitmap);
            LoadResult result = new LoadResult(loader);
            // Reads back from the cache, so when another task stored this URL first, both views
            // show the same bitmap.
            result.bitmap = loader.getBitmapFromCache(url);
            result.imageView = imageView;
            result.url = url;

            Message message = Message.obtain();
            message.obj = result;
            loader.resultHandler.sendMessage(message);
        } finally {
            // Must always run, even when sizing or decoding throws, or dispatch stays blocked
            // once every permit is taken.
            loader.threadPoolSemaphore.release();
        }
    }

}
