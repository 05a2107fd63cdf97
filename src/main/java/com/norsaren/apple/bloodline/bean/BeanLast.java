/*
 * Holds a list of entries with firstLetter, prefixName and sid strings. Unlike the other beans,
 * code is an int here, so code checks compare numbers with == instead of strings with equals.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanLast {

    private int code;
    private List<DataBean> data;
    private String msg;
    private boolean state;

    public int getCode() {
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

        private String firstLetter;
        private String prefixName;
        private String sid;

        public String getFirstLetter() {
            return firstLetter;
        }

        public String getPrefixName() {
            return prefixName;
        }

        public String getSid() {
            return sid;
        }
    }
}
