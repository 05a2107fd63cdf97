/*
 * Carries a response whose data holds a list of records, each summing up one item through
 * joyous-prefixed fields: title, text and image content, content template, release user name, an
 * int sid and state, and counts for comments, gifts, praise and want. Unlike most of the sibling
 * envelopes, it has no msg field and keeps only code, data and state.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanHappyInfo {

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

        private List<RecordBean> record;

        public List<RecordBean> getRecord() {
            return record;
        }

        public static class RecordBean {

            /**
             * The quantity fields are strings, so comparing them as text puts "10" before "9";
             * parse them to numbers before sorting or adding.
             */
            private String joyousCommentQuantity;
            private String joyousContentTemplate;
            private String joyousGiftQuantity;
            /**
             * joyousImgContent is a single string here, whereas the record in BeanHappyItem keeps
             * imgContent as a list of strings.
             */
            private String joyousImgContent;
            private String joyousPraiseQuantity;
            private String joyousReleaseUserName;
            private int joyousSid;
            private int joyousState;
            private String joyousTitle;
            private String joyousTxtContent;
            private String joyousWantQuantity;

            public String getJoyousCommentQuantity() {
                return joyousCommentQuantity;
            }

            public String getJoyousContentTemplate() {
                return joyousContentTemplate;
            }

            public String getJoyousGiftQuantity() {
                return joyousGiftQuantity;
            }

            public String getJoyousImgContent() {
                return joyousImgContent;
            }

            public String getJoyousPraiseQuantity() {
                return joyousPraiseQuantity;
            }

            public String getJoyousReleaseUserName() {
                return joyousReleaseUserName;
            }

            public int getJoyousSid() {
                return joyousSid;
            }

            public int getJoyousState() {
                return joyousState;
            }

            public String getJoyousTitle() {
                return joyousTitle;
            }

            public String getJoyousTxtContent() {
                return joyousTxtContent;
            }

            public String getJoyousWantQuantity() {
                return joyousWantQuantity;
            }
        }
    }
}
