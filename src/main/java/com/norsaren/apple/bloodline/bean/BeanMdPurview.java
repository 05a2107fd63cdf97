/*
 * Holds a status envelope whose data carries a scope string, a visibleKey list and a list of
 * cemetery entries. Each entry has name, sex, call, birthday, deathday, biography and avatar
 * strings, a cemeterySid, latitude and longitude strings, and a list of ratify users with avatar
 * and wangyicloudAccid.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeanMdPurview {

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
        private String scope;
        /**
         * visibleKey is declared as ArrayList rather than List, so any value put into it must be
         * an ArrayList; getVisibleKey returns the same instance, and changes made through it
         * change this object.
         */
        private ArrayList<String> visibleKey;

        public List<CemeteriesBean> getCemeteries() {
            return cemeteries;
        }

        public String getScope() {
            return scope;
        }

        public ArrayList<String> getVisibleKey() {
            return visibleKey;
        }

        /**
         * CemeteriesBean and RatifyUserBean implement Serializable, but DataBean and the outer
         * class do not, so single entries can be serialized but the whole response cannot.
         */
        public static class CemeteriesBean implements Serializable {

            /**
             * isCheck is public, has no accessor and is not transient, so it is written into the
             * serialized form with the other fields; it starts false.
             */
            public boolean isCheck;
            private String avatar;
            private String biography;
            private String birthday;
            private String call;
            private String cemeterySid;
            private String deathday;
            /**
             * latitude and longitude are strings; converting them with Double.parseDouble throws
             * NullPointerException on null and NumberFormatException on non-numeric text.
             */
            private String latitude;
            private String longitude;
            private String name;
            private List<RatifyUserBean> ratifyUser;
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

            public String getCall() {
                return call;
            }

            public String getCemeterySid() {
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

            public List<RatifyUserBean> getRatifyUser() {
                return ratifyUser;
            }

            public String getSex() {
                return sex;
            }

            public static class RatifyUserBean implements Serializable {

                private String avatar;
                private String wangyicloudAccid;

                public String getAvatar() {
                    return avatar;
                }

                public String getWangyicloudAccid() {
                    return wangyicloudAccid;
                }
            }
        }
    }
}
