/*
 * Holds another result wrapper, with msg, state and code around one DataBean whose shape overlaps
 * BeanMdItem's data but differs from it. It adds a RepairValueBean with current and next levels,
 * is keyed by ancestralInsideSid, and carries firecrackers as a boolean instead of an object. All
 * members are plain accessors with no logic or validation, so the graph holds exactly what was
 * set, with 0, false or null for anything never set. The nested classes repeat names from
 * BeanMdItem but are separate types, so a TributeValueBean from one cannot be assigned where the
 * other is expected.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanNeiTemple {

    private String msg;
    private boolean state;
    private DataBean data;
    /**
     * This wrapper has no exception field, unlike BeanMdItem and BeanNewHappy, so code that calls
     * getException on those wrappers has no counterpart here.
     */
    private String code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Static nested, so it can be built without an outer instance; none of its object fields is
     * initialised, so tributeValue, repairValue, cleanValue and both lists start out null.
     */
    public static class DataBean {

        private TributeValueBean tributeValue;
        private int ancestralInsideSid;
        /**
         * Here a bare flag, while the same name in BeanMdItem's data is an object with imageUrl
         * and playTime; code handling both must branch on the wrapper type rather than share one
         * accessor.
         */
        private boolean firecrackers;
        private RepairValueBean repairValue;
        private String broomImageUrl;
        private CleanValueBean cleanValue;
        private List<RepairComponentsBean> repairComponents;
        private List<QualitiesBean> qualities;

        public TributeValueBean getTributeValue() {
            return tributeValue;
        }

        public void setTributeValue(TributeValueBean tributeValue) {
            this.tributeValue = tributeValue;

        }

        public int getAncestralInsideSid() {
            return ancestralInsideSid;
        }

        public void setAncestralInsideSid(int ancestralInsideSid) {
            this.ancestralInsideSid = ancestralInsideSid;
        }

        public boolean isFirecrackers() {
            return firecrackers;
        }

        public void setFirecrackers(boolean firecrackers) {
            this.firecrackers = firecrackers;
        }

        public RepairValueBean getRepairValue() {
            return repairValue;
        }

        public void setRepairValue(RepairValueBean repairValue) {
            this.repairValue = repairValue;
        }

        public String getBroomImageUrl() {
            return broomImageUrl;
        }

        public void setBroomImageUrl(String broomImageUrl) {
            this.broomImageUrl = broomImageUrl;
        }

        public CleanValueBean getCleanValue() {
            return cleanValue;
        }

        public void setCleanValue(CleanValueBean cleanValue) {
            this.cleanValue = cleanValue;
        }

        public List<RepairComponentsBean> getRepairComponents() {
            return repairComponents;
        }

        public void setRepairComponents(List<RepairComponentsBean> repairComponents) {
            this.repairComponents = repairComponents;
        }

        public List<QualitiesBean> getQualities() {
            return qualities;
        }

        public void setQualities(List<QualitiesBean> qualities) {
            this.qualities = qualities;
        }

        public static class TributeValueBean {

            private int completeValue;
            private int currentValue;

            public int getCompleteValue() {
                return completeValue;
            }

            public void setCompleteValue(int completeValue) {
                this.completeValue = completeValue;
            }

            public int getCurrentValue() {
                return currentValue;
            }

            public void setCurrentValue(int currentValue) {
                this.currentValue = currentValue;
            }
        }

        /**
         * Carries the current and next level as separate name and value pairs plus a max flag.
         * Nothing links them, so when max is true the next-level fields still hold whatever was
         * set, or 0 and null by default, and a reader must check max before showing them.
         */
        public static class RepairValueBean {

            private boolean max;
            private int nextLevelValue;
            private String nextLevelName;
            private String currentLevelName;
            private int currentLevelValue;

            public boolean isMax() {
                return max;
            }

            public void setMax(boolean max) {
                this.max = max;
            }

            public int getNextLevelValue() {
                return nextLevelValue;
            }

            public void setNextLevelValue(int nextLevelValue) {
                this.nextLevelValue = nextLevelValue;
            }

            public String getNextLevelName() {
                return nextLevelName;
            }

            public void setNextLevelName(String nextLevelName) {
                this.nextLevelName = nextLevelName;
            }

            public String getCurrentLevelName() {
                return currentLevelName;
            }

            public void setCurrentLevelName(String currentLevelName) {
                this.currentLevelName = currentLevelName;
            }

            public int getCurrentLevelValue() {
                return currentLevelValue;
            }

            public void setCurrentLevelValue(int currentLevelValue) {
                this.currentLevelValue = currentLevelValue;
            }
        }

        /**
         * The same four ints as BeanMdItem's clean value in a different declaration order; the
         * order does not affect the accessors, but the two classes remain distinct types.
         */
        public static class CleanValueBean {

            private int cleanValueWarn;
            private int onceCleanValue;
            private int completeValue;
            private int currentValue;

            public int getCleanValueWarn() {
                return cleanValueWarn;
            }

            public void setCleanValueWarn(int cleanValueWarn) {
                this.cleanValueWarn = cleanValueWarn;
            }

            public int getOnceCleanValue() {
                return onceCleanValue;
            }

            public void setOnceCleanValue(int onceCleanValue) {
                this.onceCleanValue = onceCleanValue;
            }

            public int getCompleteValue() {
                return completeValue;
            }

            public void setCompleteValue(int completeValue) {
                this.completeValue = completeValue;
            }

            public int getCurrentValue() {
                return currentValue;
            }

            public void setCurrentValue(int currentValue) {
                this.currentValue = currentValue;
            }
        }

        /**
         * Has the same fields and the same ZIndex accessor naming as BeanMdItem's repair
         * component, yet it is a separate class, so a change to one is not carried over to the
         * other.
         */
        public static class RepairComponentsBean {

            private String imageUrl;
            private int zIndex;
            private int sid;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getZIndex() {
                return zIndex;
            }

            public void setZIndex(int zIndex) {
                this.zIndex = zIndex;
            }
            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }
        }

        /**
         * Three nullable strings with no formatting; two entries with the same name are both kept,
         * since the list neither removes duplicates nor sorts.
         */
        public static class QualitiesBean {

            private String name;
            private String thing;
            private String unit;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getThing() {
                return thing;
            }

            public void setThing(String thing) {
                this.thing = thing;
            }
        }
    }
}
