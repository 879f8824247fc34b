/*
 * Static holder of state shared across screens: preference handles, sign-in and payment flags,
 * navigation indices, location and media paths, the banner list, three bitmap caches and
 * image-loader options. Only banners and imageCache are created here. The preference handles, the
 * other two caches and the options stay null until other code sets them, which is why
 * clearMemoryCache checks each cache.
 */
package haitian.international.purchasing.korealocals.model2;

import java.util.ArrayList;
import java.util.List;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import haitian.international.purchasing.korealocals.model.Banner;

/**
 * Process-wide app state: preferences, flags shared between screens, the banner list, the memory
 * caches and the image-loader options. Every member is static; there is no instance.
 */
public class AppState {

	// Preferences ("Korealocalscfgs"), opened by LoadingActivity.
	public static SharedPreferences prefs;
	/**
	 * Null until the preferences are opened; UserSession.clear checks it before writing.
	 */
	public static SharedPreferences.Editor editor;

	// Sign-in, chat and payment flags.
	public static boolean loggedIn;
	public static boolean chatLoggedIn;
	public static boolean paySuccess;
	public static boolean payInProgress;
	public static boolean paymentInProgress;
	public static boolean paymentPending;
	public static boolean rechargePending;

	/** Which screen started WeChat Pay: 0 PayDingdan, 1 PaySelect, 2 LeftRecharge, otherwise Request. */
	public static int payType;
	/** The main tab, 1-based; 0 means none. */
	public static int tabIndex;
	/** The Found pager page, 1-based; 0 means none. */
	public static int foundTab;
	public static int pageIndex;
	public static int tagIndex;
	/** The selected release tag, 1-based; 0 means none. */
	public static int selectedIndex;

	/** The release tag picked on ReleaseTagActivity. */
	public static String selectedTag;
	/** The last address the location service reported. */
	public static String location;
	public static double latitude;
	public static double longitude;
	public static String userNo;
	public static String userToken;
	/** Path of the last recorded video, set by MovieRecorderView. */
	public static String videoPath;
	/** Path of the last recording that ended with something recorded; null while one runs. */
	public static String recordedVideo;
	public static Object cachedData;

	/**
	 * Created empty when the class loads, so readers never see null.
	 */
	public static List<Banner> banners = new ArrayList<Banner>();

	// Memory caches.
	public static LruCache<String, Bitmap> largeCache;
	public static LruCache<String, Bitmap> smallCache;
	/** LocalImageLoader's bitmap cache, sized in bytes to an eighth of the heap. */
	public static LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Each bitmap counts as its pixel bytes, row bytes times height, so the limit is in
			// bytes rather than entries. For example, a 100×100 ARGB_8888 bitmap has 400-byte rows
			// and counts as 40000.
			return value.getRowBytes() * value.getHeight();
		}
	};

	// Options passed as the third argument of the ImageLoader calls.
	public static Object displayOptions;
	public static Object imageOptions;
	public static Object defaultOptions;
	public static Object imageLoadOption;
	public static Object placeholderImage;
	public static Object imageCacheDir;

	/** Empties the memory caches. */
	public static void clearMemoryCache() {
		// Each cache may still be null, so evictAll runs only on the caches that exist.
		if (largeCache != null) {
			largeCache.evictAll();
		}
		if (smallCache != null) {
			smallCache.evictAll();
		}
		if (imageCache != null) {
			imageCache.evictAll();
		}
	}

	/** Frees the memory caches when a list screen closes. */
	public static void clear() {
		// clear and release both run exactly the same eviction.
		clearMemoryCache();
	}

	/** The same as {@link #clear()}. */
	public static void release() {
		clearMemoryCache();
	}
}
