/*
 * Holds a parsed reply listing entries with avatar, name, country, province, a reason string, a
 * wangyicloudAccid and an available flag, inside the usual envelope.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanfyBook {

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

        /**
         * The only public, mutable field, with no getter or setter; callers read and write isCheck
         * directly. It starts false and is independent of available.
         */
        public boolean isCheck;
        private String avatar;
        private String country;
        private String name;
        private String province;
        private String reason;
        private String wangyicloudAccid;
        private boolean available;

        public String getAvatar() {
            return avatar;
        }

        public String getCountry() {
            return country;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getReason() {
            return reason;
        }

        public String getWangyicloudAccid() {
            return wangyicloudAccid;
        }

        public boolean isAvailable() {
            return available;
        }
    }
}
