package com.norsaren.apple.bloodline.presenter;

/**
 * Holds the attached view; presenters check isViewAttached before touching mView.
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
