/*
 * Holds a code, msg and state envelope around a list of person entries, each with profile fields,
 * a joinReason, a memberSid and an adopt flag. adopt is the only field with a setter, so a caller
 * can mark an entry in place and later reads of the same object see the change. DataBean is
 * Serializable with no serialVersionUID declared.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

public class BeanFamilySp {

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

        private String avatar;
        private String birthday;
        private String country;
        private String joinReason;
        private int memberSid;
        private String name;
        private String province;
        /**
         * A String here, while BeanFamilyMember keeps sex as an int.
         */
        private String sex;
        private boolean adopt;

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCountry() {
            return country;
        }

        public String getJoinReason() {
            return joinReason;
        }

        public int getMemberSid() {
            return memberSid;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getSex() {
            return sex;
        }

        public boolean isAdopt() {
            return adopt;
        }

        public void setAdopt(boolean adopt) {
            this.adopt = adopt;
        }
    }
}
