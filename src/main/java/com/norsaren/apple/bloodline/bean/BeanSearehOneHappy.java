/*
 * Reply wrapping a record list of posts. Each post bundles the poster's name, country and
 * province, a title, text content, an image content string, a content template string and a
 * numeric sid. Only sid is an int; everything else is kept as raw text, and all fields are
 * read-only after parsing.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanSearehOneHappy {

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

        private List<RecordBean> record;

        public List<RecordBean> getRecord() {
            return record;
        }

        public static class RecordBean {

            /**
             * The template and image content come as plain strings, so any structure inside them
             * has to be parsed by the reader.
             */
            private String contentTemplate;
            private String imgContent;
            private String releaseUserCountry;
            private String releaseUserName;
            private String releaseUserProvince;
            private String shearTitle;
            private String shearTxtContent;
            /**
             * The one int field. If the reply omits it, the value is 0, which cannot be told apart
             * from a real sid of 0.
             */
            private int sid;

            public String getContentTemplate() {
                return contentTemplate;
            }

            public String getImgContent() {
                return imgContent;
            }

            public String getReleaseUserCountry() {
                return releaseUserCountry;
            }

            public String getReleaseUserName() {
                return releaseUserName;
            }

            public String getReleaseUserProvince() {
                return releaseUserProvince;
            }

            public String getShearTitle() {
                return shearTitle;
            }

            public String getShearTxtContent() {
                return shearTxtContent;
            }

            public int getSid() {
                return sid;
            }
        }
    }
}
