// Stand-in for the Sina Weibo SDK's UsersAPI: the Weibo open API is out of reach, so every query reports an error.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /** Reports failure through listener.onWeiboException on the main thread, as the SDK delivers its results. */
    public void show(long uid, final RequestListener listener) {
        if (listener == null) {
            return;
        }
        final WeiboException error = new WeiboException("Weibo open API is not reachable (users/show uid=" + uid + ")");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(error);
            }
        });
    }
}
