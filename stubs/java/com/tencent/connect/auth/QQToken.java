// Stand-in for the QQ connect SDK's QQToken: app id, access token, open id and expiry of a QQ session.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    /** expiresIn is in seconds from now, as the SDK takes it; a missing or malformed value leaves the token expired. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long expiry = 0;
        if (expiresIn != null) {
            try {
                expiry = System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L;
            } catch (NumberFormatException e) {
                expiry = 0;
            }
        }
        this.expireTimeMillis = expiry;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** A non-empty token whose expiry lies in the future. */
    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expireTimeMillis;
    }
}
