/*
 * Reply listing groups, each with an avatar, name, number, manager and master flags, and its own
 * cemeteries list of persons. Each person record carries a biography, birth and death days,
 * location and coordinates, a scope with its label, and member and ratify flags. Person records
 * are Serializable and have one setter, for ratify, so a whole record can be serialized, and after
 * parsing only its ratify flag can change.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

public class BeanShyszList {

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
        private List<CemeteriesBean> cemeteries;
        private String name;
        private String number;
        /**
         * Manager and master are separate flags, so a group can report either, both or neither.
         */
        private boolean manager;
        private boolean master;

        public String getAvatar() {
            return avatar;
        }

        public List<CemeteriesBean> getCemeteries() {
            return cemeteries;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public boolean isManager() {
            return manager;
        }

        public boolean isMaster() {
            return master;
        }

        /**
         * Serialization works here because every field is a String, int or boolean. BeanSzList's
         * person extends this class, so any field added here appears there too.
         */
        public static class CemeteriesBean implements Serializable {

            private String address;
            private String avatar;
            private String biography;
            private String birthday;
            private String call;
            /**
             * cemeterySid is an int here but a String in BeanSmMd's DataBean, so ids passed
             * between the two need conversion.
             */
            private int cemeterySid;
            private String deathday;
            /**
             * Latitude and longitude are strings, so map or distance work must parse them and
             * handle a null or empty value before parsing.
             */
            private String latitude;
            private String location;
            private String longitude;
            private String name;
            private String scope;
            private String scopeLabel;
            private String sex;
            private boolean member;
            private boolean ratify;

            public String getAddress() {
                return address;
            }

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

            public int getCemeterySid() {
                return cemeterySid;
            }

            public String getDeathday() {
                return deathday;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLocation() {
                return location;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }

            public String getScope() {
                return scope;
            }

            public String getScopeLabel() {
                return scopeLabel;
            }

            public String getSex() {
                return sex;
            }

            public boolean isMember() {
                return member;
            }

            public boolean isRatify() {
                return ratify;
            }

            /**
             * The only setter on the person record, so the ratify flag is the only value that can
             * change after parsing.
             */
            public void setRatify(boolean ratify) {
                this.ratify = ratify;
            }
        }
    }
}
