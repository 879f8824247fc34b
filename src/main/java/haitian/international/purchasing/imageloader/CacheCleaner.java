/*
 * Clears cached data in two steps. The in-memory caches go first through AppState, and that step
 * runs even without a Context. Then everything under the context's cache directory is deleted,
 * depth first.
 */
package haitian.international.purchasing.imageloader;

import android.content.Context;

import haitian.international.purchasing.korealocals.model2.AppState;

import java.io.File;

/**
 * Settings "clear cache": empties the memory caches and the app's cache directory.
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    /** The cache directory itself is kept; only its contents are deleted. Errors are ignored. */
    public static void clear(Context context) {
        AppState.clearMemoryCache();
        if (context == null) {
            return;
        }
        try {
            deleteContents(context.getCacheDir());
        } catch (RuntimeException ignored) {
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null when dir is not a readable directory, which ends the recursion at
        // that level.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A subdirectory is emptied before its own delete, since File.delete removes only
            // empty directories; a failed delete is skipped silently.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
