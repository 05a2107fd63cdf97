/*
 * Reply for a user search: data holds a users list, and each entry has an avatar, name, country,
 * province and the accid under the wangyicloudAccid key. The entry shape matches
 * BeanSearchOneUser's record entries, but the list key differs (users here, record there), so the
 * two classes cannot be swapped when parsing.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanSearch {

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

        private List<UsersBean> users;

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean {

            private String avatar;
            private String country;
            private String name;
            private String province;
            /**
             * Account id string. The other four fields are profile text carried alongside it.
             */
            private String wangyicloudAccid;

            public String getAvatar() {
                return avatar;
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

            public String getWangyicloudAccid() {
                return wangyicloudAccid;
            }
        }
    }
}
