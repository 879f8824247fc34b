/*
 * Turns upload bytes into Base64 text through payment.Base64, and maps both a null input and a
 * null result from the delegate to an empty string.
 */
package haitian.international.purchasing.imageloader;

import haitian.international.purchasing.korealocals.payment.Base64;

/**
 * Base64 for upload payloads (images, avatars, videos). Delegates to payment.Base64.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    /** Returns "" for null or empty input, so callers may wrap the result in new String(..). */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        String s = Base64.encode(data);
        // A null from the delegate is mapped to "" as well.
        return s == null ? "" : s;
    }
}
