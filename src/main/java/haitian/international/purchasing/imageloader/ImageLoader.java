/*
 * Shared loader that turns an image URL, or an absolute file path, into a Bitmap shown in an
 * ImageView. display looks in AppState.imageCache first and shows a hit at once on the caller's
 * thread. A miss is fetched and decoded on a three-thread pool, then cached. It is then handed to
 * the main thread through mainHandler. Before showing, that main-thread step checks the URL
 * against the wanted map, so a view reused for another URL is left alone.
 */
package haitian.international.purchasing.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import haitian.international.purchasing.korealocals.model2.AppState;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads network images into ImageViews through the memory cache AppState.imageCache, then calls the
 * callback (which may be null). display, loadImage, load and loadDrawable are one operation; the
 * options argument is not used. A failed load leaves the view as it is.
 */
public class ImageLoader {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ImageLoader instance = new ImageLoader();

    /**
     * At most three fetches run at once; further requests wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The URL each view asked for last: a recycled row's view takes only that one. */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void display(final String url, final ImageView v, Object options, final ImageLoadCallback cb) {
        if (url == null || url.length() == 0 || v == null) {
            return;
        }
        // Recorded before the cache check, so a cache hit also overrides any download still
        // running for this view.
        wanted.put(v, url);
        Bitmap cached = AppState.imageCache.get(url);
        if (cached != null) {
            show(url, v, cached, cb);
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                // Cached even if the view has moved on, so a later request for the same URL is a
                // hit.
                AppState.imageCache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    public void run() {
                        // E.g. a row asks for A, then B. When A finishes, wanted holds B, so A's
                        // bitmap is only cached and B's load decides what the row shows.
                        if (url.equals(wanted.get(v))) {
                            show(url, v, bitmap, cb);
                        }
                    }
                });
            }
        });
    }

    public void loadImage(String url, ImageView v, Object options, ImageLoadCallback cb) {
        display(url, v, options, cb);
    }

    public void load(String url, ImageView v, Object options, ImageLoadCallback cb) {
        display(url, v, options, cb);
    }

    public void loadDrawable(String url, ImageView v, Object options, ImageLoadCallback cb) {
        display(url, v, options, cb);
    }

    private static void show(String url, ImageView v, Bitmap bitmap, ImageLoadCallback cb) {
        Drawable d = new BitmapDrawable(v.getResources(), bitmap);
        v.setImageDrawable(d);
        if (cb != null) {
            cb.onImageLoaded(d, v, url);
        }
    }

    /** A URL, or a file when it is an absolute path; null on any failure. */
    private static Bitmap fetch(String url) {
        try {
            // A leading slash selects FileInputStream; anything else goes through java.net.URL, so
            // a malformed URL ends in the catch and returns null.
            InputStream in = url.startsWith("/") ? new FileInputStream(url) : new URL(url).openStream();
            try {
                // decodeStream returns null for data it cannot decode, which display treats like a
                // failed fetch.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
