/*
 * Success callback that CirclePresenter passes to CircleModel; the presenter ignores the result
 * object.
 */
package com.norsaren.apple.bloodline.comment.Zanlist.mvp;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
