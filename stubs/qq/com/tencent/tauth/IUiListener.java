// Stand-in for the QQ Open SDK (com.tencent.tauth / com.tencent.connect): QQ is not available, so sharing reports an error.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
