// Stand-in for the Sina Weibo SDK's WebpageObject: the web page a Weibo share points at.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {

    public String identify;
    public String description;
    public String actionUrl;
    public String defaultText;
    public byte[] thumbData;

    public WebpageObject() {
    }

    /** Keeps the thumbnail as JPEG bytes, as the SDK does. */
    public final void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            thumbData = out.toByteArray();
        } catch (RuntimeException e) {
            thumbData = null;
        }
    }
}
