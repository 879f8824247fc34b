/*
 * Accepts file names ending in .jpg, .jpeg or .png in any case, so "IMG.JPG" passes. dir and owner
 * play no part in the test.
 */
package haitian.international.purchasing.korealocals.ui;

import java.io.File;
import java.io.FilenameFilter;

class SelectPicImageFilter implements FilenameFilter {
	final SelectPicActivity owner;

	SelectPicImageFilter(SelectPicActivity activity) {
		owner = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
