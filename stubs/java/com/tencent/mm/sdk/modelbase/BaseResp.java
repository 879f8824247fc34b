// Stand-in for the WeChat open SDK's BaseResp: the supertype of a response WeChat delivers, with its error code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    /** 1 = SendAuth, 2 = SendMessageToWX, 5 = pay. */
    public abstract int getType();
}
