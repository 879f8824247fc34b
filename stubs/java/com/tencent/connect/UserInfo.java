// Stand-in for the QQ connect SDK's UserInfo API: the QQ open platform is out of reach, so every query reports an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Reports failure through listener.onError on the main thread, as the SDK delivers its results. */
    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final UiError error = new UiError(-1, "QQ open platform is not reachable",
                token != null && token.isSessionValid() ? null : "no valid QQ session");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
