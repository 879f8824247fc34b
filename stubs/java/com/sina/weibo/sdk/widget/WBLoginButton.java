// Stand-in for the Sina Weibo SDK's WBLoginButton: a plain Button a layout can inflate; it starts no authorization.
package com.sina.weibo.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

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
}
