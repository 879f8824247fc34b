// Stand-in for the Sina Weibo SDK's WeiboShareSDK: hands out an IWeiboShareAPI with no Weibo client behind it (nothing is shared).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new NoClientApi();
    }

    /** No Weibo app is installed: registering succeeds, the client API is unsupported, requests are not sent. */
    private static final class NoClientApi implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request, AuthInfo authInfo,
                String token, WeiboAuthListener authListener) {
            return false;
        }
    }
}
