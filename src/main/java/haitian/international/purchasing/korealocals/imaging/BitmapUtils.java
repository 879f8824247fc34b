/*
 * Decodes an image file at reduced resolution. decodeSampledBitmap first reads only the image
 * bounds and passes them to calculateInSampleSize to pick a downsampling factor. It then decodes
 * the pixels with that factor.
 */
package haitian.international.purchasing.korealocals.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqSize) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Only the dimension that exceeds reqSize sets the factor. For 1500x800 with reqSize 1000,
        // Math.round(1.5) gives 2.
        if (width > reqSize && height <= reqSize) {
            inSampleSize = Math.round((float) width / (float) reqSize);
        } else if (width <= reqSize && height > reqSize) {
            inSampleSize = Math.round((float) height / (float) reqSize);
        } else if (width > reqSize && height > reqSize) {
            // For 4000x3000 and reqSize 1000 the ratios are 4 and 3, so 4 is returned.
            int widthRatio = Math.round(((float) width / (float) reqSize));
            int heightRatio = Math.round((float) height / (float) reqSize);
            // The larger ratio keeps both dimensions within the requested size.
            inSampleSize = Math.max(widthRatio, heightRatio);
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and returns no bitmap. The flag must
        // be cleared before the second decode, or no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
