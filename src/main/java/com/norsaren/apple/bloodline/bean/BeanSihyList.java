/*
 * Reply listing entries with an avatar, name, master name, number, precept, quantity, rank, repair
 * value, an int sid and a manager flag; unlike most replies here it has no msg field. Quantity,
 * rank and repair value arrive as strings, so sorting or comparing them as numbers needs parsing,
 * while sid is the lone number.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanSihyList {

    private String code;
    private List<DataBean> data;
    private boolean state;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public boolean isState() {
        return state;
    }

    public static class DataBean {

        private String avatar;
        private String masterName;
        private String name;
        private String number;
        private String precept;
        private String quantity;
        private String rank;
        private String repairValue;
        /**
         * Defaults to 0 when the key is absent.
         */
        private int sid;
        private boolean manager;

        public String getAvatar() {
            return avatar;
        }

        public String getMasterName() {
            return masterName;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getPrecept() {
            return precept;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRank() {
            return rank;
        }

        public String getRepairValue() {
            return repairValue;
        }

        public int getSid() {
            return sid;
        }

        public boolean isManager() {
            return manager;
        }
    }
}
