/*
 * Reply listing persons, each with a biography, birth and death days, location, coordinates, a
 * scope with its label, sex, a ratify flag and a ratifyUser list of avatar and accid pairs.
 * DataBean and its RatifyUserBean both implement Serializable, so a person can be serialized
 * together with its nested user list. Ratify is the only field with a setter.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

public class BeanSmMd {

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

    public static class DataBean implements Serializable {

        private String address;
        private String avatar;
        private String biography;
        private String birthday;
        private String call;
        /**
         * cemeterySid is a String here, while BeanShyszList's person holds it as an int, so code
         * that uses both must convert.
         */
        private String cemeterySid;
        private String deathday;
        private String latitude;
        private String location;
        private String longitude;
        private String name;
        /**
         * A null list when the key is absent. Its elements must stay Serializable, otherwise
         * writing the enclosing person throws NotSerializableException.
         */
        private List<RatifyUserBean> ratifyUser;
        private String scope;
        private String scopeLabel;
        private String sex;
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

        public String getCemeterySid() {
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

        public List<RatifyUserBean> getRatifyUser() {
            return ratifyUser;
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

        public boolean isRatify() {
            return ratify;
        }

        public void setRatify(boolean ratify) {
            this.ratify = ratify;
        }

        /**
         * Each user entry holds only an avatar string and an accid string.
         */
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
