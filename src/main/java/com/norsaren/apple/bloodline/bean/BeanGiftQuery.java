/*
 * Holds a status envelope and a list of gift options, each with feature, name, sid, an int price
 * and a free flag.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanGiftQuery {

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

        /**
         * isCheck is public with no getter, so any code may read or write it directly; it starts
         * false, and this class never changes it.
         */
        public boolean isCheck;
        private String feature;
        private String name;
        private int price;
        private String sid;
        private boolean free;

        public String getFeature() {
            return feature;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getSid() {
            return sid;
        }

        public boolean isFree() {
            return free;
        }
    }
}
