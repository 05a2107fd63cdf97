package com.norsaren.apple.bloodline.net.net.callback;

/**
 * Every method defaults to a no-op, so callers override only the events they handle.
 */
public interface NetCallback {
    /**
     * 网络回调失败
     */
    default void onError(Exception e){}

    /**
     * 网络回调成功
     * @param data
     */
    default void onSuccess(Object data){}

    /**
     * 主线程更新
     * @param data
     */
    default void onUpdate(Object data){}
}
