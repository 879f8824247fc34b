// Stand-in for the Sina Weibo SDK's WBLoginButton: a plain Button a layout can inflate; it starts no authorization.
package com.sina.weibo.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WBLoginButton extends Button {

    public WBLoginButton(Context context) {
        super(context);
    }

    public WBLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WBLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** What a click would authorize with; with no Weibo client here a click starts nothing and the listener hears nothing. */
    public void setWeiboAuthInfo(AuthInfo authInfo, WeiboAuthListener authListener) {
    }
}
