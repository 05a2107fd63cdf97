/*
 * Gson-shaped holder for two lists, normal and theme, whose items both carry a button text, a name
 * and a sid with getters only. A key absent from the JSON leaves its list null rather than empty.
 */
package com.norsaren.apple.bloodline.presenter.homeliat;

import java.util.List;

public class BeanHappyTypes {

    /**
     * Null, not empty, when the response has no such key, so check before iterating.
     */
    private List<NormalBean> normal;
    private List<ThemeBean> theme;

    public List<NormalBean> getNormal() {
        return normal;
    }

    public List<ThemeBean> getTheme() {
        return theme;
    }

    /**
     * Same three fields as ThemeBean; which list an item came from is the only difference.
     */
    public static class NormalBean {

        private String btnTxt;
        private String name;
        private String sid;

        public String getBtnTxt() {
            return btnTxt;
        }

        public String getName() {
            return name;
        }

        public String getSid() {
            return sid;
        }
    }

    public static class ThemeBean {

        private String btnTxt;
        private String name;
        private String sid;

        public String getBtnTxt() {
            return btnTxt;
        }

        public String getName() {
            return name;
        }

        public String getSid() {
            return sid;
        }
    }
}
