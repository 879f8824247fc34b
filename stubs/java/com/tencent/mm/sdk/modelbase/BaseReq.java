// Stand-in for the WeChat open SDK's BaseReq: the supertype of a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    /** 1 = SendAuth, 2 = SendMessageToWX, 5 = pay. */
    public abstract int getType();
}
