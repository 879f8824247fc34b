// Stand-in for the Sina Weibo SDK's IWeiboShareAPI: the app's handle on the Weibo client for sharing.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, SendMessageToWeiboRequest request, AuthInfo authInfo, String token,
            WeiboAuthListener authListener);
}
