/*
 * Scans the device's JPEG and PNG images through MediaStore and groups them into one
 * SelectPicFolder per directory. The results go into the activity's dirList, totalImageCount,
 * imageCount and currentDir. It then sends a message to the activity's handler, which reads this
 * shared state on its own thread.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import haitian.international.purchasing.imageloader.SelectPicFolder;

import java.io.File;

class SelectPicLoadTask implements Runnable {
	final SelectPicActivity owner;

	SelectPicLoadTask(SelectPicActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = owner.getContentResolver();
		// Rows come back ordered by DATE_MODIFIED ascending, so each folder records the oldest
		// matching image as its first image.
		Cursor c = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);
		Log.e("TAG", c.getCount() + "");
		String firstImage = null;
		while (c.moveToNext()) {
			String path = c.getString(c
					.getColumnIndex(MediaStore.Images.Media.DATA));
			Log.e("TAG", path);
			if (firstImage == null)
				firstImage = path;
			File parentFile = new File(path).getParentFile();
			String folderPath;
			if (parentFile != null) {
				folderPath = parentFile.getAbsolutePath();
			} else {
				continue;
			}
			// Only the first image seen in a directory does any work; later rows from the same
			// directory are skipped.
			if (owner.scannedDirs.contains(folderPath)) {
				continue;
			} else {
				owner.scannedDirs.add(folderPath);
				SelectPicFolder folder = new SelectPicFolder();
				folder.setDir(folderPath);
				folder.setFirstImagePath(path);
				// The count comes from listing the directory through PicFileFilter, not from
				// cursor rows. A folder whose first row appears with five matching files therefore
				// adds 5 at once.
				int picSize = parentFile.list(new PicFileFilter(this)).length;
				owner.totalImageCount += picSize;
				folder.setCount(picSize);

				owner.dirList.add(folder);

				// Strict comparison keeps the first folder scanned when two folders have the same
				// count.
				if (picSize > owner.imageCount) {
					owner.imageCount = picSize;
					owner.currentDir = parentFile;
				}
			}
		}
		c.close();
		// The activity's directory set is dropped once the scan ends, so the set is not available
		// after this point.
		owner.scannedDirs = null;
		owner.handler.sendEmptyMessage(0x110);
	}
}
