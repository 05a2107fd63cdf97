/*
 * Holds a status envelope made of code, data and state, with no msg field, whose data lists
 * records. Each record combines a gift's feature and name, an active user's name and avatar, a
 * long activeTime, and joyous-prefixed fields for an item's sid, title, text, image content,
 * content template and release user name.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanMyGift {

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
             * activeTime is a long, so records can be ordered by it numerically, unlike the string
             * times used in several other beans.
             */
            private long activeTime;
            private String activeUserAvatar;
            private String activeUserName;
            private String giftFeature;
            private String giftName;
            private String joyousContentTemplate;
            private String joyousImgContent;
            private String joyousReleaseUserName;
            /**
             * joyousSid is an int, as in BeanHappyInfo's records, so ids from the two can be
             * matched with ==.
             */
            private int joyousSid;
            private String joyousTitle;
            private String joyousTxtContent;

            public long getActiveTime() {
                return activeTime;
            }

            public String getActiveUserAvatar() {
                return activeUserAvatar;
            }

            public String getActiveUserName() {
                return activeUserName;
            }

            public String getGiftFeature() {
                return giftFeature;
            }

            public String getGiftName() {
                return giftName;
            }

            public String getJoyousContentTemplate() {
                return joyousContentTemplate;
            }

            public String getJoyousImgContent() {
                return joyousImgContent;
            }

            public String getJoyousReleaseUserName() {
                return joyousReleaseUserName;
            }

            public int getJoyousSid() {
                return joyousSid;
            }

            public String getJoyousTitle() {
                return joyousTitle;
            }

            public String getJoyousTxtContent() {
                return joyousTxtContent;
            }
        }
    }
}
