package haitian.international.purchasing.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import haitian.international.purchasing.korealocals.model2.AppState;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads network images into ImageViews.
 * <p>
 * display, loadImage, load and loadDrawable are one operation under four names: a cached URL is
 * set synchronously; otherwise the URL is fetched (HTTP GET through URLConnection, or read as a
 * file when it is an absolute path) and decoded on a small fixed pool, cached, and set into the
 * view on the UI thread. The callback (may be null) runs after the view has been set. On failure
 * the view is left as it is and the callback is not called. The options argument is ignored.
 * <p>
 * When a view is asked for a new URL before an older load finishes (recycled list rows), the
 * older result is dropped for that view.
 */
public class ImageLoader {

    private static final int THREADS = 3;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 20000;

    private static volatile ImageLoader instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor;
    private final Handler mainHandler;
    /** The URL each view currently wants. */
    private final Map<ImageView, String> wanted =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private ImageLoader() {
        // Sized in KB: one eighth of the heap.
        int maxKb = (int) Math.max(1024, Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getRowBytes() * value.getHeight() / 1024);
            }
        };
        executor = Executors.newFixedThreadPool(THREADS, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ImageLoader");
                t.setDaemon(true);
                t.setPriority(Thread.NORM_PRIORITY - 1);
                return t;
            }
        });
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void display(String url, ImageView v, Object options, ImageLoadCallback cb) {
        if (v == null) {
            return;
        }
        if (url == null || url.trim().length() == 0) {
            // Nothing to load; any older load for this view is dropped.
            wanted.remove(v);
            return;
        }
        Bitmap cached = getCached(url);
        if (cached != null) {
            wanted.remove(v);
            deliver(url, v, cached, cb);
            return;
        }
        wanted.put(v, url);
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
        executor.execute(new Fetch(url, v, cb, maxSide));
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

    /** Empties this loader's memory cache and AppState.largeCache when that is set. */
    @SuppressWarnings("rawtypes")
    public void clearMemoryCache() {
        memoryCache.evictAll();
        LruCache shared = AppState.largeCache;
        if (shared != null) {
            shared.evictAll();
        }
    }

    /** AppState.largeCache when the app has created it, otherwise the loader's own cache. */
    @SuppressWarnings({"rawtypes"})
    private LruCache cache() {
        LruCache shared = AppState.largeCache;
        return shared != null ? shared : memoryCache;
    }

    @SuppressWarnings("unchecked")
    private Bitmap getCached(String url) {
        Object o = cache().get(url);
        return o instanceof Bitmap ? (Bitmap) o : null;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void putCached(String url, Bitmap bitmap) {
        cache().put(url, bitmap);
    }

    private static void deliver(String url, ImageView v, Bitmap bitmap, ImageLoadCallback cb) {
        Drawable d = new BitmapDrawable(v.getResources(), bitmap);
        v.setImageDrawable(d);
        if (cb != null) {
            cb.onImageLoaded(d, v, url);
        }
    }

    private final class Fetch implements Runnable {
        private final String url;
        private final ImageView view;
        private final ImageLoadCallback cb;
        private final int maxSide;

        Fetch(String url, ImageView view, ImageLoadCallback cb, int maxSide) {
            this.url = url;
            this.view = view;
            this.cb = cb;
            this.maxSide = maxSide;
        }

        @Override
        public void run() {
            Bitmap bitmap = getCached(url);
            if (bitmap == null) {
                bitmap = decode(fetchBytes(url), maxSide);
                if (bitmap == null) {
                    return;
                }
                putCached(url, bitmap);
            }
            final Bitmap result = bitmap;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only if the view still wants this URL.
                    if (url.equals(wanted.get(view))) {
                        wanted.remove(view);
                        deliver(url, view, result, cb);
                    }
                }
            });
        }
    }

    /** The body of a GET (or an absolute file path's contents); null on any failure. */
    static byte[] fetchBytes(String url) {
        InputStream in = null;
        URLConnection conn = null;
        try {
            if (url.startsWith("/")) {
                in = new FileInputStream(url);
            } else {
                conn = new URL(url).openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);
                if (conn instanceof HttpURLConnection) {
                    HttpURLConnection http = (HttpURLConnection) conn;
                    http.setRequestMethod("GET");
                    int code = http.getResponseCode();
                    if (code < 200 || code >= 300) {
                        return null;
                    }
                }
                in = conn.getInputStream();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    /**
     * Halves the size (power-of-two sample) until the longer side fits maxSide, e.g. a 4000x3000
     * image with maxSide 1920 is decoded at 1000x750 (sample 4). Null when the bytes are no image.
     */
    static Bitmap decode(byte[] data, int maxSide) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            int longer = Math.max(opts.outWidth, opts.outHeight);
            int sample = 1;
            if (maxSide > 0) {
                while (longer / sample > maxSide) {
                    sample *= 2;
                }
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
