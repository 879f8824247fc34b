// Stand-in for the Sina Weibo SDK's Oauth2AccessToken: token, uid and expiry of a Weibo session, valid while unexpired.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private String token = "";
    private String uid = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** Reads access_token, expires_in (seconds from now) and uid, as the authorization result carries them; null for a null bundle. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.setToken(asString(bundle.get("access_token")));
        t.setExpiresIn(asString(bundle.get("expires_in")));
        t.setUid(asString(bundle.get("uid")));
        return t;
    }

    /** A non-empty token whose expiry lies in the future. */
    public boolean isSessionValid() {
        return token != null && token.length() > 0 && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    /** Absolute expiry, in milliseconds since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /** Expiry as seconds from now; a missing, malformed or zero value leaves the token expired. */
    public void setExpiresIn(String expiresIn) {
        long expiry = 0;
        if (expiresIn != null) {
            try {
                long seconds = Long.parseLong(expiresIn.trim());
                expiry = seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000L;
            } catch (NumberFormatException e) {
                expiry = 0;
            }
        }
        this.expiresTime = expiry;
    }

    private static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return "uid: " + uid + ", access_token: " + token + ", expires_in: " + expiresTime;
    }
}
