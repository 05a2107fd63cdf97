/*
 * Reply listing regions in two levels: data is a list of named groups, and each group carries its
 * own list of provinces with a name and a sid. Callers walk data, then each group's provinces, and
 * either list is null if its key is missing.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanProvince {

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
        private List<ProvincesBean> provinces;

        public String getName() {
            return name;
        }

        public List<ProvincesBean> getProvinces() {
            return provinces;
        }

        public static class ProvincesBean {

            private String name;
            /**
             * The sid is a string identifier, so it is compared as text rather than as a number.
             */
            private String sid;

            public String getName() {
                return name;
            }

            public String getSid() {
                return sid;
            }
        }
    }
}
