/*
 * Implements HomeContract.Model by forwarding each call to the matching APIService method and
 * returning its Flowable unsubscribed, so no request starts until HomePresenter subscribes.
 */
package com.norsaren.apple.bloodline.presenter.homeliat;

import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.presenter.BaseObjectBean;
import com.norsaren.apple.bloodline.presenter.RetrofitClient;

import io.reactivex.Flowable;

public class HomeModel implements HomeContract.Model {

    @Override
    public Flowable<BaseObjectBean<BeanHappyTypes>> GetClassify() {
        // GetClassify passes a different getApi argument from the two calls below, which share
        // one.
        return RetrofitClient.getInstance().getApi("1.1.0").GetClassify();
    }

    @Override
    public Flowable<BaseObjectBean<BeanHappyItems>> GetSurnameSid(String joyousSurnameSid, String joyousAreaSid, String joyousSceneSid) {
        return RetrofitClient.getInstance().getApi("2.1.0").GetSurnameSid(joyousSurnameSid, joyousAreaSid, joyousSceneSid);
    }

    @Override
    public Flowable<BeanHappyItem> GetClassItem(int page, String keyword, String sceneSid, String surnameSid, String areaSid, String size, String accid) {
        // Arguments pass through unchanged, in the order APIService.GetClassItem declares them.
        return RetrofitClient.getInstance().getApi("2.1.0").GetClassItem(page, keyword, sceneSid, surnameSid, areaSid, size, accid);
    }
}
