/*
 * Decodes image files at a size fitted to their ImageView and shares AppState.imageCache with
 * ImageLoader. displayImage tags the view, then either posts a cached bitmap straight to
 * resultHandler or queues a LoadTask through addTask. addTask puts the task in taskQueue and
 * signals loaderHandler, which belongs to the LooperThread started in init. getTask then takes
 * tasks out in FIFO or LIFO order. initSemaphore holds addTask back until that handler exists, and
 * threadPoolSemaphore starts with one permit per pool thread.
 */
package haitian.international.purchasing.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Loads image files into ImageViews. Tasks are decoded on a fixed pool, bitmaps go to a shared
 * cache, and results reach the views through a Handler.
 */
public class LocalImageLoader {
    private static LocalImageLoader sInstance;
    private int threadCount = 1;
    private TaskOrder taskOrder = TaskOrder.LIFO;
    private Thread loaderThread;
    /**
     * After construction, only the synchronized addTask and getTask touch this list.
     */
    private LinkedList taskQueue;

    /**
     * Fixed pool whose size is the threadCount argument passed to init.
     */
    ExecutorService executor;

    /**
     * loaderHandler is set by LooperThread; resultHandler is created lazily by displayImage.
     */
    Handler loaderHandler;
    Handler resultHandler;

    volatile Semaphore initSemaphore;
    /**
     * Holds one permit per pool thread, from the same count as the executor.
     */
    volatile Semaphore threadPoolSemaphore;

    private LocalImageLoader(int threadCount, TaskOrder taskOrder) {
        // Starts with zero permits, so the acquire in addTask waits until a permit is released.
        initSemaphore = new Semaphore(0);
        init(threadCount, taskOrder);
    }

    /**
     * Returns 1 unless the image is larger than the target in both dimensions; otherwise the
     * larger rounded ratio. E.g. 2000x1000 into 400x400 gives ratios 5 and 3 (2.5 rounds up), so
     * 5.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // 原图的大小
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        // A picture that already fits in either dimension is decoded at full size, e.g. 2000x300
        // into 400x400 keeps sample size 1.
        if (width > reqWidth && height > reqHeight) {
            // 计算出实际宽高和目标宽高的比率
            int widthRatio = Math.round((float) width / reqWidth);
            int heightRatio = Math.round((float) height / reqHeight);
            // The larger ratio shrinks the image more, trading detail for memory.
            sampleSize = Math.max(widthRatio, heightRatio);
        }
        return sampleSize;
    }

    /**
     * Returns 0 when the field cannot be read or holds 0, a negative or Integer.MAX_VALUE, so
     * callers fall through to the next fallback.
     */
    private static int getImageViewFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            // Looks the field up on ImageView itself through reflection; a missing field or a
            // failed cast ends in the catch and leaves 0.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;

                Log.e("TAG", value + "");
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * The same cache ImageLoader fills, keyed by the URL string, so an image loaded by either
     * class is a hit here.
     */
    Bitmap getBitmapFromCache(String url) {
        return haitian.international.purchasing.korealocals.model2.AppState.imageCache.get(url);
    }

    /**
     * The first pass reads only the bounds, so the sample size is known before any pixels are
     * allocated.
     */
    Bitmap decodeSampledBitmap(String imagePath,
                               int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap but fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(imagePath, options);
        // E.g. a 4000x3000 file for a 1000x1000 view gets ratios 4 and 3, so sample size 4, and
        // decodes to about 1000x750.
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Must be cleared, or the second decodeFile would again return only bounds.
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded, which addBitmapToCache skips.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Only the first call's arguments take effect; later calls return the existing instance as is.
     */
    public static LocalImageLoader getInstance(int threadCount, TaskOrder taskOrder) {
        // The outer test skips the lock once the instance exists; the inner test stops two racing
        // first callers from both constructing one.
        if (sInstance == null) {
            synchronized (LocalImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new LocalImageLoader(threadCount, taskOrder);
                }
            }
        }
        return sInstance;
    }

    /**
     * The view must have layout params, since their width and height are read without a null
     * check.
     */
    ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize(this);

        DisplayMetrics displayMetrics = imageView.getContext().getResources()
                .getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        // Tried in order: measured size (skipped for WRAP_CONTENT), layout param, max size field,
        // screen size.
        int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView
                .getWidth();
        // E.g. an unmeasured MATCH_PARENT view gets 0 from getWidth, then -1 from params, then
        // mMaxWidth if set, and finally the screen width.
        if (width <= 0)
            width = params.width;
        if (width <= 0)
            width = getImageViewFieldValue(imageView, "mMaxWidth");
        if (width <= 0)
            width = displayMetrics.widthPixels;

        int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView
                .getHeight();
        if (height <= 0)
            height = params.height;
        if (height <= 0)
            height = getImageViewFieldValue(imageView, "mMaxHeight");
        if (height <= 0)
            height = displayMetrics.heightPixels;
        imageSize.width = width;
        imageSize.height = height;

        return imageSize;
    }

    /**
     * The queue must not be empty, since removeFirst and removeLast throw on an empty list; each
     * add sends one message, so each take has a task.
     */
    final synchronized Runnable getTask() {
        Runnable r = null;
        if (taskOrder == TaskOrder.FIFO) {
            r = (Runnable) taskQueue.removeFirst();
        } else if (taskOrder == TaskOrder.LIFO) {
            r = (Runnable) taskQueue.removeLast();
        }
        return r;
    }

    private synchronized void addTask(Runnable r) {
        try {
            // Waits until LooperThread has created loaderHandler; sendEmptyMessage below needs it.
            if (loaderHandler == null)
                initSemaphore.acquire();
        } catch (InterruptedException e) {
        }
        taskQueue.add(r);
        // The message carries no task; its receiver takes one from taskQueue through getTask, so
        // the add above must come first.
        loaderHandler.sendEmptyMessage(272);
    }

    void addBitmapToCache(String url, Bitmap bitmap) {
        // The first bitmap cached for a URL is kept, and a failed decode (null) is never stored.
        if (getBitmapFromCache(url) == null && bitmap != null)
            haitian.international.purchasing.korealocals.model2.AppState.imageCache.put(url, bitmap);
    }

    private void init(int threadCount, TaskOrder taskOrder) {
        loaderThread = new LooperThread(this);
        loaderThread.start();
        // The pool and threadPoolSemaphore both use threadCount, so there is one permit for each
        // thread.
        executor = Executors.newFixedThreadPool(threadCount);
        threadPoolSemaphore = new Semaphore(threadCount);
        taskQueue = new LinkedList();
        // A null order falls back to LIFO, which serves the newest request first.
        this.taskOrder = taskOrder == null ? TaskOrder.LIFO : taskOrder;
    }

    public void displayImage(String url, ImageView imageView) {
        // The tag records the URL this view wants now; ResultHandler drops results for any other
        // URL.
        imageView.setTag(url);
        // Created on the thread of the first call, so results are delivered on that thread's
        // looper.
        if (resultHandler == null)
            resultHandler = new ResultHandler(this);

        Bitmap bitmap = getBitmapFromCache(url);
        // Cache hits also go through the handler, so views are always set from one thread.
        if (bitmap != null) {
            // LoadResult bundles the bitmap, view and URL so the handler can compare the view's
            // tag before setting it.
            LoadResult result = new LoadResult(this);
            result.bitmap = bitmap;
            result.imageView = imageView;
            result.url = url;
            // Message.obtain takes a pooled Message; the result travels in obj.
            Message message = Message.obtain();
            message.obj = result;
            resultHandler.sendMessage(message);
        } else {
            // A miss goes through addTask, which may block until loaderHandler exists.
            addTask(new LoadTask(this, imageView, url));
        }
    }
}
