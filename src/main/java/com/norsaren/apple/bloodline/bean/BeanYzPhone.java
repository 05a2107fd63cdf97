/*
 * Holds a parsed reply for a phone check: the envelope (code, msg, state) and two flags, whether
 * the number is registered and whether it has a password. Both flags are false until assigned.
 */
package com.norsaren.apple.bloodline.bean;

public class BeanYzPhone {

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

        private boolean hasPwd;
        private boolean register;

        public boolean isHasPwd() {
            return hasPwd;
        }

        public boolean isRegister() {
            return register;
        }
    }
}
