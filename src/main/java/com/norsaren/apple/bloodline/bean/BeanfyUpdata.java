/*
 * Holds a parsed reply with one DataBean of avatar, name and precept strings under the envelope.
 * Only getters exist, so these values cannot be changed through this class.
 */
package com.norsaren.apple.bloodline.bean;

public class BeanfyUpdata {

    private String code;
    private DataBean data;
    private String msg;
    private boolean state;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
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
        private String name;
        private String precept;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getPrecept() {
            return precept;
        }
    }
}
