// Stand-in for the QQ connect SDK's IUiListener: the result callback of a QQ open API call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
