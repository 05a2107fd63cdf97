/*
 * Holds one structured result as a plain mutable object graph: an outer wrapper with msg, state,
 * code and exception strings around a single DataBean, which nests tribute, firecracker and clean
 * value objects plus lists of repair components and qualities. No method computes anything. Every
 * getter returns the field as stored and every setter overwrites it, so the graph is filled field
 * by field through the no-argument constructor and setters, and read back the same way. Until a
 * setter runs, int fields read 0, booleans false, and object and list fields null, so readers must
 * check data and each nested object before dereferencing it.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanMdItem {

    /**
     * The wrapper fields are independent of data: nothing here ties state or code to whether data
     * is null, so callers choose which to check first.
     */
    private String msg;
    private boolean state;
    /**
     * A single object rather than a list; while it is null, none of the nested values below can be
     * reached without a null check.
     */
    private DataBean data;
    private String code;
    private String exception;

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

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * Static nested, so instances can be created without an outer BeanMdItem, and the data part
     * can be built or tested alone. Its firecrackers field is an object with an image and a play
     * time, whereas the same name in BeanNeiTemple's DataBean is a boolean, so values from one
     * cannot be given to the other.
     */
    public static class DataBean {//集体坟

        private boolean manager;
        /**
         * A plain int with no range check; an absent value leaves it at 0, so 0 cannot be told
         * apart from never set.
         */
        private int broomType;
        private TributeValueBean tributeValue;
        private FirecrackersBean firecrackers;
        /**
         * A primitive int, so an unset id reads as 0 rather than null and no value outside the int
         * range can be held.
         */
        private int cemeterySid;
        private String broomImageUrl;
        private CleanValueBean cleanValue;
        /**
         * The setter keeps the list reference it is given without copying it, so later changes
         * made to that list by the caller or through the getter show here too; null and empty
         * lists are both stored as they are.
         */
        private List<RepairComponentsBean> repairComponents;
        private List<QualitiesBean> qualities;
        private String cemeteryAvatar;
        private String cemeteryName;

        public boolean isManager() {
            return manager;
        }

        public void setManager(boolean manager) {
            this.manager = manager;
        }

        public String getCemeteryAvatar() {
            return cemeteryAvatar;
        }

        public void setCemeteryAvatar(String cemeteryAvatar) {
            this.cemeteryAvatar = cemeteryAvatar;
        }

        public String getCemeteryName() {
            return cemeteryName;
        }

        public void setCemeteryName(String cemeteryName) {
            this.cemeteryName = cemeteryName;
        }

        public TributeValueBean getTributeValue() {
            return tributeValue;
        }

        public void setTributeValue(TributeValueBean tributeValue) {
            this.tributeValue = tributeValue;
        }

        public int getBroomType() {
            return broomType;
        }

        public void setBroomType(int broomType) {
            this.broomType = broomType;
        }

        public FirecrackersBean getFirecrackers() {
            return firecrackers;
        }

        public void setFirecrackers(FirecrackersBean firecrackers) {
            this.firecrackers = firecrackers;
        }

        public int getCemeterySid() {
            return cemeterySid;
        }

        public void setCemeterySid(int cemeterySid) {
            this.cemeterySid = cemeterySid;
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

        /**
         * Two counters with no stated relation between them; nothing here keeps currentValue
         * within completeValue, so any ratio a reader computes must guard against completeValue
         * being 0.
         */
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
         * Pairs an image string with an int playTime; neither is checked, so an unset object gives
         * a null image and a playTime of 0.
         */
        public static class FirecrackersBean {

            private String imageUrl;
            private int playTime;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getPlayTime() {
                return playTime;
            }

            public void setPlayTime(int playTime) {
                this.playTime = playTime;
            }
        }

        /**
         * Four independent ints stored exactly as set: onceCleanValue, cleanValueWarn,
         * completeValue and currentValue are never compared here, and this class applies no
         * threshold using cleanValueWarn.
         */
        public static class CleanValueBean {

            private int onceCleanValue;
            private int completeValue;
            private int cleanValueWarn;
            private int currentValue;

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

            public int getCleanValueWarn() {
                return cleanValueWarn;
            }

            public void setCleanValueWarn(int cleanValueWarn) {
                this.cleanValueWarn = cleanValueWarn;
            }

            public int getCurrentValue() {
                return currentValue;
            }

            public void setCurrentValue(int currentValue) {
                this.currentValue = currentValue;
            }
        }

        /**
         * Each entry carries its own sid and zIndex; the list holding the entries keeps whatever
         * order it was given, and nothing here sorts by zIndex or rejects duplicate sids.
         */
        public static class RepairComponentsBean {

            private String imageUrl;
            private int zIndex;
            private int sid;

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            /**
             * The field is zIndex while this accessor pair is named ZIndex, which JavaBeans
             * introspection keeps capitalised because its first two letters are upper case.
             */
            public int getZIndex() {
                return zIndex;
            }

            public void setZIndex(int zIndex) {
                this.zIndex = zIndex;
            }
        }

        /**
         * Three free strings per entry, any of which may be null; the class formats nothing, so
         * joining name, thing and unit for display is left to the caller.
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
