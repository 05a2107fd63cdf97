/*
 * Holds a status envelope whose data lists themes, each with a btnTxt label string and a string
 * sid.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanHappyType {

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

        private List<ThemeBean> theme;

        public List<ThemeBean> getTheme() {
            return theme;
        }

        public static class ThemeBean {

            private String btnTxt;
            /**
             * sid is a String here, while some sibling beans use int ids such as noticeSid, so
             * compare these ids with equals rather than ==.
             */
            private String sid;

            public String getBtnTxt() {
                return btnTxt;
            }

            public String getSid() {
                return sid;
            }
        }
    }
}
