/*
 * Reply listing requests, each with an apply time, a jurSid, the requester's name, avatar and
 * accid, a reason, and type, type label and state strings. applyTime and jurSid are longs and the
 * rest are strings, so numeric handling applies only to those two.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanSqList {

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

        private long applyTime;
        private String avatar;
        private long jurSid;
        private String name;
        private String reason;
        /**
         * This state is a String, unlike the boolean state of the envelope, so an item's status
         * and the reply's success are separate fields of different types.
         */
        private String state;
        private String type;
        private String typeLabel;
        private String wangyicloudAccid;

        public long getApplyTime() {
            return applyTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getJurSid() {
            return jurSid;
        }

        public String getName() {
            return name;
        }

        public String getReason() {
            return reason;
        }

        public String getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public String getTypeLabel() {
            return typeLabel;
        }

        public String getWangyicloudAccid() {
            return wangyicloudAccid;
        }
    }
}
