/*
 * Reply carrying payment request parameters: appid, partnerid, prepayid, noncestr, timestamp,
 * package and sign, plus an order number, an int ancestralType and a tourist flag. It is read-only
 * after Gson fills it, and all parameters, timestamp included, are kept as the strings that were
 * sent.
 */
package com.norsaren.apple.bloodline.bean;

import com.google.gson.annotations.SerializedName;

public class BeanWxpay {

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
         * ancestralType defaults to 0 and tourist to false when their keys are missing.
         */
        private int ancestralType;
        private String appid;
        private String noncestr;
        private String orderNo;
        /**
         * package is a Java keyword, so the field is named packageX and Gson's SerializedName maps
         * the JSON key package onto it. The field can be renamed, but the annotation must stay or
         * the value is never filled.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;
        private boolean tourist;

        public int getAncestralType() {
            return ancestralType;
        }

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public boolean isTourist() {
            return tourist;
        }
    }
}
