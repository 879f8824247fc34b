/*
 * Sends requests over HttpURLConnection and returns the reply body as UTF-8 text. get and its
 * aliases request, fetch, fetchText and doGet all call send with no form, which makes a GET. post
 * sends a URL-encoded form and parses the reply as a JSONObject. A non-200 status, any exception
 * or an unparsable reply becomes null.
 */
package haitian.international.purchasing.korealocals.util;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * HTTP calls to the backend. Every form returns null on failure and throws nothing.
 */
public class HttpUtil {

    public static String get(String url) {
        return send(url, null);
    }

    public static String request(String url) {
        return get(url);
    }

    public static String fetch(String url) {
        return get(url);
    }

    public static String fetchText(String url) {
        return get(url);
    }

    public static String doGet(String url) {
        return get(url);
    }

    /** Form POST (UTF-8); the reply parsed as JSON. */
    public static JSONObject post(String url, List<NameValuePair> params) {
        try {
            // A null body from send makes the JSONObject constructor throw, so a failed request
            // also ends as null.
            return new JSONObject(send(url, URLEncodedUtils.format(params, "UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject postForJson(String url, List<NameValuePair> params) {
        return post(url, params);
    }

    private static String send(String url, String form) {
        try {
            // Characters a URL cannot hold are escaped before the URL is parsed, so raw spaces or
            // non-ASCII text don't make the URL constructor fail.
            HttpURLConnection conn = (HttpURLConnection) new URL(encodeIllegal(url)).openConnection();
            conn.setConnectTimeout(10000);
            // Connecting may take 10 s either way; reading waits 20 s for GET and 60 s for POST.
            conn.setReadTimeout(form == null ? 20000 : 60000);
            // A form switches the request to POST and writes the body before the status is read.
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // Any status but 200, including 204, returns null, so callers cannot tell an error
            // status from a network failure.
            if (conn.getResponseCode() != 200)
                return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read returns -1.
            for (int n; (n = in.read(buf)) > 0; )
                body.write(buf, 0, n);
            in.close();
            // Always decoded as UTF-8, whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Some callers paste user text into the URL unencoded: encode only what a URL cannot hold. */
    private static String encodeIllegal(String url) {
        StringBuilder b = new StringBuilder();
        // Works on the UTF-8 bytes. "a b" becomes "a%20b" and "é" (bytes C3 A9) becomes "%C3%A9".
        // '%' itself is kept, so an existing "%20" passes through unchanged.
        for (byte c : url.getBytes(StandardCharsets.UTF_8)) {
            int ch = c & 0xff;
            // Keeps printable ASCII 0x21 to 0x7E except the listed characters; everything else is
            // written as %XX in upper-case hex.
            if (ch > 0x20 && ch < 0x7f && "\"<>\\^`{|}".indexOf(ch) < 0)
                b.append((char) ch);
            else
                b.append('%').append(String.format("%02X", ch));
        }
        return b.toString();
    }
}
