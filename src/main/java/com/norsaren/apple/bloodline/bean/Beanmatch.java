/*
 * Holds a parsed list pairing a phone string with a wangyicloudAccid. Unlike the other replies
 * here, it has no code, msg or state fields.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class Beanmatch {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String phone;
        private String wangyicloudAccid;

        public String getPhone() {
            return phone;
        }

        public String getWangyicloudAccid() {
            return wangyicloudAccid;
        }
    }
}
