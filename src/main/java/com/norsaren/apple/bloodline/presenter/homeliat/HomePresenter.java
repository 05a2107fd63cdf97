/*
 * Drives the home screen's three requests against HomeModel and reports each outcome to an
 * attached HomeContract.View. Every method follows the same path: it returns if no view is
 * attached, subscribes to the model's Flowable through RxScheduler.Flo_io_main() and the view's
 * AutoDispose converter, then hides the loading indicator and dispatches on the response code.
 * Code "000" calls the request's success callback. Any other code calls onFailed with the server
 * message, and a thrown error calls onError; both are tagged 0, 1 or 2 to name the request.
 */
package com.norsaren.apple.bloodline.presenter.homeliat;

import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.presenter.BaseObjectBean;
import com.norsaren.apple.bloodline.presenter.BasePresenter;
import com.norsaren.apple.bloodline.presenter.RxScheduler;

import io.reactivex.functions.Consumer;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * HomeModel has no fields, so one instance serves every call.
     */
    private HomeContract.Model model = new HomeModel();

    @Override
    public void GetClassify() {
        // Returns before building the request when no view is attached, so no callback can fire.
        if (!isViewAttached()) return;
        // Only GetSurnameSid calls showLoading first. Here and in GetClassItem the callbacks still
        // call hideLoading, so View.hideLoading has to cope with running without a matching
        // showLoading.
        model.GetClassify()
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BeanHappyTypes>>() {
                    @Override
                    public void accept(BaseObjectBean<BeanHappyTypes> object) throws Exception {
                        mView.hideLoading();
                        // A null body hides the indicator but triggers neither the success nor the
                        // failure callback.
                        if (object != null) {
                            switch (object.getCode()) {
                                case "000":
                                    mView.onTypeSuccess(object);
                                    break;
                                default:
                                    mView.onFailed(object.getMsg(), 0);
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        mView.onError(e, 0);
                    }
                });
    }

    @Override
    public void GetSurnameSid(String joyousSurnameSid, String joyousAreaSid, String joyousSceneSid) {
        if (!isViewAttached()) return;
        mView.showLoading();
        model.GetSurnameSid(joyousSurnameSid, joyousAreaSid, joyousSceneSid)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BeanHappyItems>>() {
                    @Override
                    public void accept(BaseObjectBean<BeanHappyItems> object) throws Exception {
                        mView.hideLoading();
                        if (object != null) {
                            switch (object.getCode()) {
                                case "000":
                                    mView.onSurnameSuccess(object);
                                    break;
                                default:
                                    mView.onFailed(object.getMsg(), 1);
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        mView.onError(e, 1);
                    }
                });
    }

    @Override
    public void GetClassItem(int page, String keyword, String sceneSid, String surnameSid, String areaSid, String size, String accid) {
        if (!isViewAttached()) return;
        // Same shape as GetClassify, except that the response is a bare BeanHappyItem whose own
        // getCode and getMsg are checked.
        model.GetClassItem(page, keyword, sceneSid, surnameSid, areaSid, size, accid).compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BeanHappyItem>() {
                    @Override
                    public void accept(BeanHappyItem item) throws Exception {
                        mView.hideLoading();
                        if (item != null) {
                            // Switching on a String throws NullPointerException when getCode()
                            // returns null, so a body without a code never reaches the default
                            // branch.
                            switch (item.getCode()) {
                                case "000":
                                    mView.onClassSuccess(item);
                                    break;
                                default:
                                    mView.onFailed(item.getMsg(), 2);
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        mView.onError(e, 2);
                    }
                });
    }
}
