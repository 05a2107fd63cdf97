// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
