/*
 * Each DataBean describes one person by id, name, call, sex, avatar, dates and accid, and refers
 * to relatives through the fatherId, motherId, spouseId and brotherId strings. The outer class is
 * a code, msg and state envelope whose data list carries those people, read-only through getters.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * People of one genealogy's family tree (member/list), and the reply of member/add, update, delete.
 */
public class BeanFamilyMember {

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

    /**
     * Serializable with no serialVersionUID, so changing its fields changes the computed ID and
     * breaks reading older serialized copies.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String call;
        /**
         * An unset value reads as 0, which is neither of the two codes, so tests should check for
         * 1 and 2 explicitly rather than treating every non-1 value as the other.
         */
        private int sex;//1男 2女
        private String avatar;
        private String birthday;//yyyy-MM-dd
        /**
         * An unset field is null, which is distinct from the empty string, so a check for this
         * case must handle both.
         */
        private String deathday;//yyyy-MM-dd, "" = 在世
        private String accid;
        private String fatherId;
        private String motherId;
        private String spouseId;
        private String brotherId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCall() {
            return call;
        }

        public int getSex() {
            return sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getDeathday() {
            return deathday;
        }

        public String getAccid() {
            return accid;
        }

        public String getFatherId() {
            return fatherId;
        }

        public String getMotherId() {
            return motherId;
        }

        public String getSpouseId() {
            return spouseId;
        }

        public String getBrotherId() {
            return brotherId;
        }
    }
}
