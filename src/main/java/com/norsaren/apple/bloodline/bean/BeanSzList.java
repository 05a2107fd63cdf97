package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

public class BeanSzList {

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

        private List<CemeteriesBean> cemeteries;
        private boolean manager;

        public List<CemeteriesBean> getCemeteries() {
            return cemeteries;
        }

        public boolean isManager() {
            return manager;
        }

        public static class CemeteriesBean implements Serializable {

            private String avatar;
            private String biography;
            private String birthday;
            private int cemeterySid;
            private String deathday;
            private String latitude;
            private String longitude;
            private String name;
            private String sex;

            public String getAvatar() {
                return avatar;
            }

            public String getBiography() {
                return biography;
            }

            public String getBirthday() {
                return birthday;
            }

            public int getCemeterySid() {
                return cemeterySid;
            }

            public String getDeathday() {
                return deathday;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }
        }
    }
}
