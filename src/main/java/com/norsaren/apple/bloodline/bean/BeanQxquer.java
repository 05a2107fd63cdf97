/*
 * Reply envelope whose data carries one areaSid string. Fields are only read, and getData returns
 * null when the reply has no data object.
 */
package com.norsaren.apple.bloodline.bean;

public class BeanQxquer {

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

        private String areaSid;

        public String getAreaSid() {
            return areaSid;
        }
    }
}
