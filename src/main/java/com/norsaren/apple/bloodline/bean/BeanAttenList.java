/*
 * Wraps a code, msg and state envelope around a DataBean whose record list holds people, each with
 * an avatar, a name and a wangyicloudAccid. RecordBean is the only class in the file with setters,
 * so its entries can be edited in place after they are built, while the outer classes can only be
 * read through their methods.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanAttenList {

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

        /**
         * Null when unset; getRecord() returns this list itself, not a copy, so edits through it
         * are visible to later readers.
         */
        private List<RecordBean> record;

        public List<RecordBean> getRecord() {
            return record;
        }

        public static class RecordBean {

            private String avatar;
            private String name;
            private String wangyicloudAccid;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getWangyicloudAccid() {
                return wangyicloudAccid;
            }

            public void setWangyicloudAccid(String wangyicloudAccid) {
                this.wangyicloudAccid = wangyicloudAccid;
            }
        }
    }
}
