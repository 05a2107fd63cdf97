/*
 * Reply listing entries with a name, number, scope and scope label, plus a ratify flag. Entries
 * are read-only except for ratify, which has a setter, so a parsed list can be shown and then have
 * ratify toggled in place on the same objects.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanSmGenealogy {

    private String code;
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

        private String name;
        private String number;
        private String scope;
        private String scopeLabel;
        private boolean ratify;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getScope() {
            return scope;
        }

        public String getScopeLabel() {
            return scopeLabel;
        }

        public boolean isRatify() {
            return ratify;
        }

        public void setRatify(boolean ratify) {
            this.ratify = ratify;
        }
    }
}
