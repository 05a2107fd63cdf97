/*
 * Holds one response-shaped record. An outer envelope of msg, state, code and exception wraps a
 * DataBean payload, and that payload groups several small nested value holders and two lists.
 * Every class here is a plain mutable holder with no logic: each getter returns the stored
 * primitive or reference, and each setter replaces it. Nothing validates, copies or links the
 * fields. Until its setter runs, an object field reads as null, an int as 0 and a boolean as
 * false, so readers cannot tell an unset value from an explicit zero or false.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

/**
 * Outer envelope whose five fields are independent of one another. state is a boolean while code
 * is kept as a String, so comparing code against a value needs equals rather than ==.
 */
public class BeanSiheyuan {

    private String msg;
    private boolean state;
    /**
     * Null until setData is called, so a chained read such as getData().getRepairValue() needs a
     * null check at each step.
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
     * Payload that groups the nested holders below. Each object field, including both lists,
     * starts null and is filled only through its own setter.
     */
    public static class DataBean {

        private String broomImageUrl;
        /**
         * quadrangleSid and broomType are plain ints, so an unset value reads as 0 and cannot be
         * told apart from a value explicitly set to 0.
         */
        private int quadrangleSid;
        private int broomType;
        private FirecrackersBean firecrackers;
        private RepairValueBean repairValue;
        private TributeValueBean tributeValue;
        private NoticeBean notice;
        private CleanValueBean cleanValue;
        private List<RepairComponentsBean> repairComponents;
        private List<QualitiesBean> qualities;

        /**
         * The three family fields sit apart from the others but behave the same way: the two
         * strings start null and manager starts false.
         */
        private String familyGroupName;
        private String familyGroupAvatar;
        private boolean manager;

        public String getFamilyGroupName() {
            return familyGroupName;
        }

        public void setFamilyGroupName(String familyGroupName) {
            this.familyGroupName = familyGroupName;
        }

        public String getFamilyGroupAvatar() {
            return familyGroupAvatar;
        }

        public void setFamilyGroupAvatar(String familyGroupAvatar) {
            this.familyGroupAvatar = familyGroupAvatar;
        }

        public boolean isManager() {
            return manager;
        }

        public void setManager(boolean manager) {
            this.manager = manager;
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

        public int getQuadrangleSid() {
            return quadrangleSid;
        }

        public void setQuadrangleSid(int quadrangleSid) {
            this.quadrangleSid = quadrangleSid;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public void setNotice(NoticeBean notice) {
            this.notice = notice;
        }

        public CleanValueBean getCleanValue() {
            return cleanValue;
        }

        public void setCleanValue(CleanValueBean cleanValue) {
            this.cleanValue = cleanValue;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean; the result is null when no list has been set.
         */
        public List<RepairComponentsBean> getRepairComponents() {
            return repairComponents;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through this bean.
         */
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
         * Holds an image URL and an int play time; this class fixes no unit for playTime and does
         * no check on its range.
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
         * Pairs the current and next level names and values. No method links max to the next-level
         * fields, so all five values are set and read independently of one another.
         */
        public static class RepairValueBean {

            private String currentLevelName;
            private int currentLevelValue;
            private boolean max;
            private String nextLevelName;
            private int nextLevelValue;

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
         * Only stores two ints and does no arithmetic. A caller that forms a progress ratio does
         * it itself: for example, 30 of 120 gives 30 * 100 / 120 = 25 percent in int math. That
         * caller must also guard a completeValue of 0, or the division throws ArithmeticException.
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

        public static class NoticeBean {

            private String content;
            /**
             * Kept as text and never parsed here, so its format is whatever string the setter
             * received.
             */
            private String releaseTime;

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Four ints with no relation enforced between them. No method compares currentValue with
         * cleanValueWarn or completeValue, or adds onceCleanValue to anything, so any such check
         * or step is left to the caller.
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

        public static class RepairComponentsBean {

            private String imageUrl;
            private int sid;
            /**
             * Stored as given. The class does not sort components by this value, so any layering
             * order is applied by whoever reads the list.
             */
            private int zIndex;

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

            public int getZIndex() {
                return zIndex;
            }

            public void setZIndex(int zIndex) {
                this.zIndex = zIndex;
            }
        }

        /**
         * Three independent strings, each null until set.
         */
        public static class QualitiesBean {

            private String unit;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            private String name;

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

            /**
             * Declared after its accessors; Java lets methods use a field declared later in the
             * class body, so the order has no effect.
             */
            private String thing;

        }
    }
}
