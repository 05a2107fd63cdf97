/*
 * Holds a code, msg and state envelope around a list of entries, each with a firstLetter, a name
 * and a sid, all kept as Strings and read-only through getters.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanCountry {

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
         * A String, not a char, so its type allows more or fewer than one character.
         */
        private String firstLetter;
        private String name;
        private String sid;

        public String getFirstLetter() {
            return firstLetter;
        }

        public String getName() {
            return name;
        }

        public String getSid() {
            return sid;
        }
    }
}
