/*
 * Reply giving one country and one province under a single data object, each as a name plus a sid.
 * CountryBean and ProvinceBean hold identical fields but are separate classes, so a value of one
 * cannot stand in for the other.
 */
package com.norsaren.apple.bloodline.bean;

public class BeanRegion {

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

        private CountryBean country;
        private ProvinceBean province;

        public CountryBean getCountry() {
            return country;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        /**
         * Country and province can each be null on its own when its key is absent, so each needs
         * its own check before its name or sid is read.
         */
        public static class CountryBean {

            private String name;
            private String sid;

            public String getName() {
                return name;
            }

            public String getSid() {
                return sid;
            }
        }

        public static class ProvinceBean {

            private String name;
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
