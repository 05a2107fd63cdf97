/*
 * Holds a list-shaped result: msg, state, code and exception around a List of DataBean entries
 * rather than a single object. Each entry is a flat record that mixes comment, target-user, gift
 * and joyous fields with an int type. The class never reads type, so which fields are filled for a
 * given entry is not enforced here, and any left unset stay null or 0. All members are plain
 * accessors, so the list and its entries hold exactly what was set.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanNewHappy {

    private String msg;
    private boolean state;
    private String code;
    private String exception;
    /**
     * The setter keeps the given list reference; a null data and an empty list are different and
     * both pass through unchanged, so a loop over getData needs a null check first.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be constructed without an outer BeanNewHappy and added to the
     * data list on their own.
     */
    public static class DataBean {

        private String commentContent;
        private String targetUserName;
        private String targetCommentContent;
        private String giftName;
        private String giftFeature;
        /**
         * The only long in the entry, while every other number here is an int; nothing in this
         * class converts or formats it.
         */
        private long activeTime;
        private String activeUserName;
        private String activeUserAccid;
        private String activeUserAvatar;
        /**
         * commentSid and joyousSid are primitive ints, so an entry without a comment or joyous id
         * reads 0 rather than null.
         */
        private int commentSid;
        private String targetUserAccid;
        private String joyousReleaseUserName;
        /**
         * Stored as given, with no set of allowed values; every other getter behaves the same
         * whatever type holds.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getActiveUserAccid() {
            return activeUserAccid;
        }

        public void setActiveUserAccid(String activeUserAccid) {
            this.activeUserAccid = activeUserAccid;
        }

        public String getActiveUserAvatar() {
            return activeUserAvatar;
        }

        public void setActiveUserAvatar(String activeUserAvatar) {
            this.activeUserAvatar = activeUserAvatar;
        }

        public String getActiveUserName() {
            return activeUserName;
        }

        public void setActiveUserName(String activeUserName) {
            this.activeUserName = activeUserName;
        }

        public long getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(long activeTime) {
            this.activeTime = activeTime;
        }

        public int getCommentSid() {
            return commentSid;
        }

        public void setCommentSid(int commentSid) {
            this.commentSid = commentSid;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getTargetUserAccid() {
            return targetUserAccid;
        }

        public void setTargetUserAccid(String targetUserAccid) {
            this.targetUserAccid = targetUserAccid;
        }

        public String getTargetUserName() {
            return targetUserName;
        }

        public void setTargetUserName(String targetUserName) {
            this.targetUserName = targetUserName;
        }

        public String getTargetCommentContent() {
            return targetCommentContent;
        }

        public void setTargetCommentContent(String targetCommentContent) {
            this.targetCommentContent = targetCommentContent;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftFeature() {
            return giftFeature;
        }

        public void setGiftFeature(String giftFeature) {
            this.giftFeature = giftFeature;
        }

        /**
         * Declared among the accessors rather than with the other fields; Java allows fields
         * anywhere in a class body, so this placement changes neither behaviour nor the default
         * value of 0.
         */
        private int joyousSid;

        public int getJoyousSid() {
            return joyousSid;
        }

        public void setJoyousSid(int joyousSid) {
            this.joyousSid = joyousSid;
        }

        public String getJoyousReleaseUserName() {
            return joyousReleaseUserName;
        }

        public void setJoyousReleaseUserName(String joyousReleaseUserName) {
            this.joyousReleaseUserName = joyousReleaseUserName;
        }

        public String getJoyousTitle() {
            return joyousTitle;
        }

        public void setJoyousTitle(String joyousTitle) {
            this.joyousTitle = joyousTitle;
        }

        public String getJoyousImgContent() {
            return joyousImgContent;
        }

        public void setJoyousImgContent(String joyousImgContent) {
            this.joyousImgContent = joyousImgContent;
        }

        public String getJoyousTxtContent() {
            return joyousTxtContent;
        }

        public void setJoyousTxtContent(String joyousTxtContent) {
            this.joyousTxtContent = joyousTxtContent;
        }

        public String getJoyousContentTemplate() {
            return joyousContentTemplate;
        }

        public void setJoyousContentTemplate(String joyousContentTemplate) {
            this.joyousContentTemplate = joyousContentTemplate;
        }

        /**
         * These four fields come after the accessors that use them, which Java permits because
         * field names resolve across the whole class body; they start null like the other strings.
         */
        private String joyousTitle;
        private String joyousImgContent;
        private String joyousTxtContent;
        private String joyousContentTemplate;
    }
}
