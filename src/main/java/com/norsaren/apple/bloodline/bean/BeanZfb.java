/*
 * Holds a parsed reply for an order: the envelope (code, msg, state) and a DataBean with an int
 * ancestralType, an orderNo and an orderInfo. orderInfo is a single String, passed on as-is.
 */
package com.norsaren.apple.bloodline.bean;

public class BeanZfb {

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

        private int ancestralType;
        private String orderInfo;
        private String orderNo;

        public int getAncestralType() {
            return ancestralType;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
