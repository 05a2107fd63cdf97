/*
 * Read-only result of an add or delete request: a code, a state flag, and data carrying
 * buddyQuantity as a string.
 */
package com.norsaren.apple.bloodline.bean;

public class BeanAddorDelete {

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

        /**
         * Held as a string, not a number.
         */
        private String buddyQuantity;

        public String getBuddyQuantity() {
            return buddyQuantity;
        }
    }
}
