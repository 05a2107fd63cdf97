/*
 * Holds a parsed reply whose data is a list of person entries under the usual code, msg and state.
 * Each entry has avatar, birthday, country, province, name, sex, telUser and wangyicloudAccid, all
 * as Strings with only getters.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanZongQin {

    private String code;
    /**
     * A List rather than one DataBean, so an empty result may be null or an empty list; check both
     * before iterating.
     */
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
        private String birthday;
        private String country;
        private String name;
        private String province;
        private String sex;
        /**
         * Kept as a String, so any leading zeros or a leading plus sign survive as received.
         */
        private String telUser;
        private String wangyicloudAccid;

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCountry() {
            return country;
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

        public String getTelUser() {
            return telUser;
        }

        public String getWangyicloudAccid() {
            return wangyicloudAccid;
        }
    }
}
