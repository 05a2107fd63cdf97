/*
 * Runs the family lookup for an attached FamilyContract.View. It shows a loading indicator,
 * subscribes to FamilyModel's Flowable through RxScheduler.Flo_io_main() and the view's
 * AutoDispose converter, then hides the indicator and reports one outcome. Code "000" goes to
 * onSuccess, any other code goes to onFailed with the server message, and a thrown error goes to
 * onError.
 */
package com.norsaren.apple.bloodline.presenter.family;

import com.norsaren.apple.bloodline.presenter.BaseObjectBean;
import com.norsaren.apple.bloodline.presenter.BasePresenter;
import com.norsaren.apple.bloodline.presenter.RxScheduler;

import io.reactivex.functions.Consumer;

public class FamilysPresenter extends BasePresenter<FamilyContract.View> implements FamilyContract.Presenter {

    private FamilyContract.Model model = new FamilyModel();

    @Override
    public void GetFamliy(String number, final int flags) {
        // Returns silently when no view is attached, so no request is made and no callback fires.
        if (!isViewAttached()) return;
        mView.showLoading();
        model.GetFamliy(number, flags)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<BeanFamliy>>() {
                    @Override
                    public void accept(BaseObjectBean<BeanFamliy> object) throws Exception {
                        mView.hideLoading();
                        // A null response only hides the indicator; none of the three callbacks
                        // run.
                        if (object != null) {
                            switch (object.getCode()) {
                                case "000":
                                    mView.onSuccess(object);
                                    break;
                                default:
                                    mView.onFailed(object.getMsg());
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        mView.onError(e);
                    }
                });
    }
}
