/*
 * Reply describing a version: data has a version number, a download URL and a remark, all strings,
 * and the envelope has code and state but no msg. Comparing versions therefore means parsing
 * verNum rather than comparing numbers directly.
 */
package com.norsaren.apple.bloodline.bean;

public class BeanVertion {

    private String code;
    private DataBean data;
    private boolean state;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isState() {
        return state;
    }

    public static class DataBean {

        private String downUrl;
        private String remark;
        private String verNum;

        public String getDownUrl() {
            return downUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getVerNum() {
            return verNum;
        }
    }
}
