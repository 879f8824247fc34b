// Stand-in for the QQ connect SDK's Tencent entry point: holds a QQ session restored from the app's own prefs; it signs nobody in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    /**
     * The context is ignored in this stub, unlike the SDK, which uses it; each call builds a fresh
     * instance.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** expiresIn: seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** No QQ client and no web sign-in here: nothing starts, nobody is signed in and the listener hears nothing. */
    public int login(Activity activity, String scope, IUiListener listener) {
        return -1;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }
}
