/*
 * Holds a ranking in three parts, topThree, other and self, inside a code, msg and state envelope
 * that also carries an int type. It can be built empty or from a DataBean and a type, which lets a
 * caller create one without the envelope fields. OtherBean and TopThreeBean keep value, and
 * OtherBean also sort, as Strings, while SelfBean keeps sort and value as ints, so comparisons
 * across these lists need a conversion.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanDsRank {

    private String code;
    private DataBean data;
    private String msg;
    private int type;
    private boolean state;

    /**
     * Leaves each field at its default: type 0, data, code and msg null, state false.
     */
    public BeanDsRank() {
    }

    /**
     * Sets only data and type; code and msg stay null and state stays false, so isState() on such
     * an object reads false.
     */
    public BeanDsRank(DataBean data, int type) {
        this.data = data;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public boolean isState() {
        return state;
    }

    public static class DataBean {

        private List<OtherBean> other;
        private SelfBean self;
        private List<TopThreeBean> topThree;

        public List<OtherBean> getOther() {
            return other;
        }

        public SelfBean getSelf() {
            return self;
        }

        public List<TopThreeBean> getTopThree() {
            return topThree;
        }

        public static class OtherBean {

            private String avatar;
            private String name;
            private String sort;
            private String value;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getSort() {
                return sort;
            }

            public String getValue() {
                return value;
            }
        }

        public static class SelfBean {

            private String avatar;
            private String name;
            /**
             * An int here but a String in OtherBean; comparing a self sort of 4 with an other sort
             * of "4" needs Integer.parseInt or String.valueOf first.
             */
            private int sort;
            private int value;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public int getSort() {
                return sort;
            }

            public int getValue() {
                return value;
            }
        }

        public static class TopThreeBean {

            private String avatar;
            private String name;
            private String value;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
