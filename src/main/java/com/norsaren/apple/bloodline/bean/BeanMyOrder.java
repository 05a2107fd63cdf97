/*
 * Holds the parsed reply for an order list: a code and a success flag wrap a data object whose
 * orders list has one entry per order. Every field is private and only read through getters, so
 * values come only from whatever deserializer fills them. An absent key leaves null or false.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanMyOrder {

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
         * Null, not an empty list, when the reply has no orders key, so a loop over it must check
         * for null first.
         */
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {

            private String commodity;
            private String createTime;
            private String orderNo;
            /**
             * Amount, time, channel and state are kept as raw strings, so any arithmetic or date
             * handling has to parse them first.
             */
            private String payAmount;
            private String payChannel;
            private String payState;

            public String getCommodity() {
                return commodity;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public String getPayChannel() {
                return payChannel;
            }

            public String getPayState() {
                return payState;
            }
        }
    }
}
