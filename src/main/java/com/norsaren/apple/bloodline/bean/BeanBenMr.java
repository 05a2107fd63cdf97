/*
 * Holds a code, msg and state envelope whose data is a plain list of DataBean entries, each
 * carrying an avatar, a link string and a name, all read-only through getters.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanBenMr {

    private String code;
    /**
     * Null rather than empty when unset, so check it before iterating.
     */
    private List<DataBean> data;
    private String msg;
    private boolean state;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isState() {
        return state;
    }

    public static class DataBean {

        private String avatar;
        private String baiduLink;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getBaiduLink() {
            return baiduLink;
        }

        public String getName() {
            return name;
        }
    }
}
