/*
 * Wraps one list of cemetery beans, stored by reference without copying.
 */
package com.norsaren.apple.bloodline.comment;

import com.norsaren.apple.bloodline.bean.BeanMdPurview;

import java.util.List;

/**
 * 申请家族更新权限页面
 */

public class MyPurviewJtEvent {
    /**
     * Has no access modifier, so classes in the same package can read or replace it directly,
     * bypassing the accessors.
     */
    List<BeanMdPurview.DataBean.CemeteriesBean> JtlistData;

    public MyPurviewJtEvent(List<BeanMdPurview.DataBean.CemeteriesBean> lisData) {
       this.JtlistData = lisData;
    }

    public List<BeanMdPurview.DataBean.CemeteriesBean> getJtlistData() {
        return JtlistData;
    }

    public void setJtlistData(List<BeanMdPurview.DataBean.CemeteriesBean> jtlistData) {
        JtlistData = jtlistData;
    }
}
