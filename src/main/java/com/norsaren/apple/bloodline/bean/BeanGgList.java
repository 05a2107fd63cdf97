/*
 * Wraps a status envelope around a single data object, not a list, which carries a manager flag
 * and a list of notices. Each notice has content, an int noticeSid and a release time kept as a
 * string.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanGgList {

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

        private List<NoticesBean> notices;
        private boolean manager;

        public List<NoticesBean> getNotices() {
            return notices;
        }

        public boolean isManager() {
            return manager;
        }

        public static class NoticesBean {

            private String content;
            private int noticeSid;
            /**
             * The release time stays a string that defaults to null, so any ordering or date
             * arithmetic needs the caller to parse it first.
             */
            private String releaseTime;

            public String getContent() {
                return content;
            }

            public int getNoticeSid() {
                return noticeSid;
            }

            public String getReleaseTime() {
                return releaseTime;
            }
        }
    }
}
