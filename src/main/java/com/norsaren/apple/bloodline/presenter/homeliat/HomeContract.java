/*
 * Defines the home screen's three requests: scene types, the user's last record, and a page of
 * items. Each Presenter method has a Model method with the same name and arguments that returns a
 * Flowable. HomePresenter turns each result into one View callback.
 */
package com.norsaren.apple.bloodline.presenter.homeliat;

import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.presenter.BaseObjectBean;
import com.norsaren.apple.bloodline.presenter.BaseView;

import io.reactivex.Flowable;

public interface HomeContract {

    interface View extends BaseView {
        void onTypeSuccess(BaseObjectBean<BeanHappyTypes> object);

        void onSurnameSuccess(BaseObjectBean<BeanHappyItems> object);

        void onClassSuccess(BeanHappyItem item);

        /**
         * type says which request failed: 0 for GetClassify, 1 for GetSurnameSid and 2 for
         * GetClassItem, matching what HomePresenter passes. onError uses the same numbering.
         */
        void onFailed(String msg, int type);

        void onError(Throwable e, int type);
    }

    interface Presenter {
        void GetClassify();

        void GetSurnameSid(String joyousSurnameSid, String joyousAreaSid, String joyousSceneSid);

        void GetClassItem(int page, String keyword, String sceneSid, String surnameSid, String areaSid, String size, String accid);
    }

    interface Model {
        Flowable<BaseObjectBean<BeanHappyTypes>> GetClassify();

        Flowable<BaseObjectBean<BeanHappyItems>> GetSurnameSid(String joyousSurnameSid, String joyousAreaSid, String joyousSceneSid);

        Flowable<BeanHappyItem> GetClassItem(int page, String keyword, String sceneSid, String surnameSid, String areaSid, String size, String accid);
    }
}
