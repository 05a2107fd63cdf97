/*
 * Picks which APIService family request to issue and hands back its Flowable without subscribing
 * to it.
 */
package com.norsaren.apple.bloodline.presenter.family;

import com.norsaren.apple.bloodline.presenter.BaseObjectBean;
import com.norsaren.apple.bloodline.presenter.RetrofitClient;

import io.reactivex.Flowable;

public class FamilyModel implements FamilyContract.Model {

    public Flowable<BaseObjectBean<BeanFamliy>> GetFamliy(String number, int flags) {
        // For example, flags 0 goes through getApi("1.0.0") to GetFamliy, while 1 or -1 goes
        // through getApi("2.4.0") to GetFamliySid.
        if (flags == 0) {
            return RetrofitClient.getInstance().getApi("1.0.0").GetFamliy(number);
        } else {
            return RetrofitClient.getInstance().getApi("2.4.0").GetFamliySid(number);
        }
    }
}
