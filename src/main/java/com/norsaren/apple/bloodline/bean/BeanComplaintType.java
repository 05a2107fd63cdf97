/*
 * Holds a code, msg and state envelope around a list of named entries, each with a name and a sid.
 * Both entry fields have setters, so callers can build or change entries as well as read them.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanComplaintType {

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
        /**
         * Kept as a String, so compare sids with equals.
         */
        private String sid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
