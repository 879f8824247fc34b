/*
 * Plain holder for one picker folder; only getName derives a value, and the other members just
 * store and return fields.
 */
package haitian.international.purchasing.imageloader;

/**
 * One image folder found by the picture picker: its path, display name, first image and image
 * count.
 */
public class SelectPicFolder {
    private String dir;
    private String firstImagePath;
    private int count;

    public SelectPicFolder() {
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /** Last path segment of dir, e.g. "Camera" for "/sdcard/DCIM/Camera/"; "" when dir is null. */
    public String getName() {
        if (dir == null) {
            return "";
        }
        String d = dir;
        // Trailing slashes are stripped, but a lone "/" is kept, so the root directory names
        // itself "/".
        while (d.length() > 1 && d.endsWith("/")) {
            d = d.substring(0, d.length() - 1);
        }
        int slash = d.lastIndexOf('/');
        // With no slash, e.g. "photos", the whole string is returned.
        return slash >= 0 && slash < d.length() - 1 ? d.substring(slash + 1) : d;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
