/*
 * Models a two-level response: a status envelope (code, msg, state) wraps a list of named groups,
 * and each group holds a list of children with cover, desc, name, price and sid. The getters
 * return the stored references, so either list may be null when the source had none.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanGfeng {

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

        private List<ChildrenBean> children;
        private String name;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }

        public static class ChildrenBean {

            private String cover;
            private String desc;
            private String name;
            /**
             * Price is a double, so adding 0.1 and 0.2 gives 0.30000000000000004; round or format
             * before showing or summing prices.
             */
            private double price;
            private String sid;

            public String getCover() {
                return cover;
            }

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getSid() {
                return sid;
            }
        }
    }
}
