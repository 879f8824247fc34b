/*
 * FilenameFilter that ignores the directory and accepts names ending in .jpg, .jpeg or .png in any
 * case: "A.JPG" passes, "a.gif" does not.
 */
package haitian.international.purchasing.korealocals.ui;

import java.io.File;
import java.io.FilenameFilter;

class PicFileFilter implements FilenameFilter {
	final SelectPicLoadTask task;

	PicFileFilter(SelectPicLoadTask task) {
		this.task = task;
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
