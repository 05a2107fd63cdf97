/*
 * Groups the roles for the family lookup: FamilysPresenter calls Model.GetFamliy, subscribes to
 * the returned Flowable and reports to View through onSuccess, onFailed or onError.
 */
package com.norsaren.apple.bloodline.presenter.family;

import com.norsaren.apple.bloodline.presenter.BaseObjectBean;
import com.norsaren.apple.bloodline.presenter.BaseView;

import io.reactivex.Flowable;

public interface FamilyContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<BeanFamliy> object);

        void onFailed(String msg);

        void onError(Throwable e);
    }

    interface Presenter {
        /**
         * flags 0 selects the genealogy list endpoint; any other value selects the member query
         * endpoint.
         */
        void GetFamliy(String number, int flags);
    }

    interface Model {
        Flowable<BaseObjectBean<BeanFamliy>> GetFamliy(String number, int flags);
    }
}
