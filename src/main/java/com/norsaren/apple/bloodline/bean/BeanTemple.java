/*
 * Reply describing one place's state: an outside sid, a clean value block, a list of qualities, a
 * list of repair components and a repair value block. The clean block gives current, complete,
 * warning and per-action amounts as ints. The repair block gives the current and next level names
 * with their values. Components pair an image URL with an int sid, and qualities are name, thing
 * and unit strings.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanTemple {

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

        private int ancestralOutsideSid;
        private CleanValueBean cleanValue;
        private List<QualitiesBean> qualities;
        private List<RepairComponentsBean> repairComponents;
        private RepairValueBean repairValue;

        public int getAncestralOutsideSid() {
            return ancestralOutsideSid;
        }

        public CleanValueBean getCleanValue() {
            return cleanValue;
        }

        public List<QualitiesBean> getQualities() {
            return qualities;
        }

        public List<RepairComponentsBean> getRepairComponents() {
            return repairComponents;
        }

        public RepairValueBean getRepairValue() {
            return repairValue;
        }

        public static class CleanValueBean {

            /**
             * All four are ints, so a ratio such as currentValue 40 of completeValue 80 needs a
             * cast, since 40 / 80 in int math is 0. An absent completeValue is 0 and cannot be
             * divided by.
             */
            private int cleanValueWarn;
            private int completeValue;
            private int currentValue;
            private int onceCleanValue;

            public int getCleanValueWarn() {
                return cleanValueWarn;
            }

            public int getCompleteValue() {
                return completeValue;
            }

            public int getCurrentValue() {
                return currentValue;
            }

            public int getOnceCleanValue() {
                return onceCleanValue;
            }
        }

        public static class QualitiesBean {

            private String name;
            private String thing;
            private String unit;

            public String getName() {
                return name;
            }

            public String getThing() {
                return thing;
            }

            public String getUnit() {
                return unit;
            }
        }

        public static class RepairComponentsBean {

            private String imageUrl;
            /**
             * The sid reads 0 when its key is missing.
             */
            private int sid;

            public String getImageUrl() {
                return imageUrl;
            }

            public int getSid() {
                return sid;
            }
        }

        public static class RepairValueBean {

            /**
             * Level names and values come in matched pairs, current and next, with the values as
             * ints.
             */
            private String currentLevelName;
            private int currentLevelValue;
            private String nextLevelName;
            private int nextLevelValue;

            public String getCurrentLevelName() {
                return currentLevelName;
            }

            public int getCurrentLevelValue() {
                return currentLevelValue;
            }

            public String getNextLevelName() {
                return nextLevelName;
            }

            public int getNextLevelValue() {
                return nextLevelValue;
            }
        }
    }
}
