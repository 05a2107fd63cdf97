/*
 * Holds a status envelope with a list of entries, each with avatar, name, number, quantity, scope
 * and scopeLabel strings plus member and ratify flags.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanJtGenea {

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

        private String avatar;
        private String name;
        private String number;
        /**
         * number and quantity are strings, so sorting them as text puts "100" before "20"; parse
         * them first if numeric order matters.
         */
        private String quantity;
        private String scope;
        private String scopeLabel;
        /**
         * member and ratify default to false when absent, so a missing flag reads the same as an
         * explicit false.
         */
        private boolean member;
        private boolean ratify;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getScope() {
            return scope;
        }

        public String getScopeLabel() {
            return scopeLabel;
        }

        public boolean isMember() {
            return member;
        }

        public boolean isRatify() {
            return ratify;
        }
    }
}
