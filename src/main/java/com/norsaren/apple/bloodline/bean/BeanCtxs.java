/*
 * Wraps a code, msg and state envelope around one DataBean that carries a currentRepairValue, an
 * allotLine string, a belong flag and a list of LevelsBean tiers. Each tier pairs a
 * levelRequiredValue with a level name, a package cover and name, and a list of target sids. Both
 * values are ints, so a caller can compare them directly, for example a current value of 150 is at
 * or above a tier requiring 100; the class itself performs no comparison.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanCtxs {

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

        private String allotLine;
        private int currentRepairValue;
        private List<LevelsBean> levels;
        private boolean belong;

        public String getAllotLine() {
            return allotLine;
        }

        public int getCurrentRepairValue() {
            return currentRepairValue;
        }

        public List<LevelsBean> getLevels() {
            return levels;
        }

        public boolean isBelong() {
            return belong;
        }

        public static class LevelsBean {

            private String levelName;
            private int levelRequiredValue;
            private String packageCover;
            private String packageName;
            /**
             * Holds boxed Integers, so an element may be null and unboxing it into an int throws
             * NullPointerException.
             */
            private List<Integer> targetSids;

            public String getLevelName() {
                return levelName;
            }

            public int getLevelRequiredValue() {
                return levelRequiredValue;
            }

            public String getPackageCover() {
                return packageCover;
            }

            public String getPackageName() {
                return packageName;
            }

            public List<Integer> getTargetSids() {
                return targetSids;
            }
        }
    }
}
