/*
 * Reply whose data gives a scope string and a list of users in ratifyUser. The field is typed as
 * ArrayList itself, so the deserializer must build that concrete class, and the getter hands out
 * that same mutable list.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.ArrayList;

public class BeanPurview {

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

        private ArrayList<String> ratifyUser;
        private String scope;

        public ArrayList<String> getRatifyUser() {
            return ratifyUser;
        }

        public String getScope() {
            return scope;
        }
    }
}
