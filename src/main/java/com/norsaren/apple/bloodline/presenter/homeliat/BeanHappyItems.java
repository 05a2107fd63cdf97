/*
 * Response data for the last-record request (APIService.GetSurnameSid), nested three levels deep:
 * BeanHappyItems holds a UserBean, which holds a LastRecordBean of plain identifiers and texts.
 * The classes only store values through getters and setters. Any level is null until set, so a
 * reader walks getUser() and then getLastRecord(), checking each for null.
 */
package com.norsaren.apple.bloodline.presenter.homeliat;

public class BeanHappyItems {

    /**
     * Null until set; HomePresenter passes the enclosing BaseObjectBean to onSurnameSuccess
     * without reading this field.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested, so it can be created without an enclosing BeanHappyItems instance.
     */
    public static class UserBean {

        /**
         * The only member of UserBean; null until setLastRecord is called.
         */
        private LastRecordBean lastRecord;

        public LastRecordBean getLastRecord() {
            return lastRecord;
        }

        public void setLastRecord(LastRecordBean lastRecord) {
            this.lastRecord = lastRecord;
        }

        /**
         * Flat record of the last selection. Apart from joyousCircleType every field is a String.
         * Most come in Sid/Text pairs for surname, country and province, once with the joyous
         * prefix and once with the ancestral prefix. A joyousScene group adds sid, name, template
         * and button text.
         */
        public static class LastRecordBean {

            /**
             * joyousSceneSid has the same name as the scene form field that GetSurnameSid posts.
             */
            private String joyousSceneBtnTxt;
            private String joyousSceneTemplate;
            private String joyousSceneSid;
            private String joyousSceneName;
            private String ancestralProvinceText;
            private String joyousCountryText;
            private String joyousSurnameText;
            /**
             * Each Sid and its Text are separate strings; setting one never updates its partner,
             * so a caller that changes a selection sets both.
             */
            private String joyousProvinceSid;
            private String ancestralSurnameSid;
            private String ancestralSurnameText;
            /**
             * Named like the joyousSurnameSid form field of APIService.GetSurnameSid.
             */
            private String joyousSurnameSid;
            /**
             * The only int field, so it reads 0 rather than null when never set.
             */
            private int joyousCircleType;
            private String joyousCountrySid;
            private String ancestralCountrySid;
            private String ancestralCountryText;
            private String ancestralProvinceSid;
            private String joyousProvinceText;

            public String getJoyousSceneBtnTxt() {
                return joyousSceneBtnTxt;
            }

            public void setJoyousSceneBtnTxt(String joyousSceneBtnTxt) {
                this.joyousSceneBtnTxt = joyousSceneBtnTxt;
            }

            public String getJoyousSceneTemplate() {
                return joyousSceneTemplate;
            }

            public void setJoyousSceneTemplate(String joyousSceneTemplate) {
                this.joyousSceneTemplate = joyousSceneTemplate;
            }

            public String getJoyousSceneSid() {
                return joyousSceneSid;
            }

            public void setJoyousSceneSid(String joyousSceneSid) {
                this.joyousSceneSid = joyousSceneSid;
            }

            public String getJoyousSceneName() {
                return joyousSceneName;
            }

            public void setJoyousSceneName(String joyousSceneName) {
                this.joyousSceneName = joyousSceneName;
            }

            public String getAncestralProvinceText() {
                return ancestralProvinceText;
            }

            public void setAncestralProvinceText(String ancestralProvinceText) {
                this.ancestralProvinceText = ancestralProvinceText;
            }

            public String getJoyousCountryText() {
                return joyousCountryText;
            }

            public void setJoyousCountryText(String joyousCountryText) {
                this.joyousCountryText = joyousCountryText;
            }

            public String getJoyousSurnameText() {
                return joyousSurnameText;
            }

            public void setJoyousSurnameText(String joyousSurnameText) {
                this.joyousSurnameText = joyousSurnameText;
            }

            public String getJoyousProvinceSid() {
                return joyousProvinceSid;
            }

            public void setJoyousProvinceSid(String joyousProvinceSid) {
                this.joyousProvinceSid = joyousProvinceSid;
            }

            public String getAncestralSurnameSid() {
                return ancestralSurnameSid;
            }

            public void setAncestralSurnameSid(String ancestralSurnameSid) {
                this.ancestralSurnameSid = ancestralSurnameSid;
            }

            public String getAncestralSurnameText() {
                return ancestralSurnameText;
            }

            public void setAncestralSurnameText(String ancestralSurnameText) {
                this.ancestralSurnameText = ancestralSurnameText;
            }

            public String getJoyousSurnameSid() {
                return joyousSurnameSid;
            }

            public void setJoyousSurnameSid(String joyousSurnameSid) {
                this.joyousSurnameSid = joyousSurnameSid;
            }

            /**
             * Returns the primitive, so an unset value cannot be told apart from an explicit 0.
             */
            public int getJoyousCircleType() {
                return joyousCircleType;
            }

            public void setJoyousCircleType(int joyousCircleType) {
                this.joyousCircleType = joyousCircleType;
            }

            public String getJoyousCountrySid() {
                return joyousCountrySid;
            }

            public void setJoyousCountrySid(String joyousCountrySid) {
                this.joyousCountrySid = joyousCountrySid;
            }

            public String getAncestralCountrySid() {
                return ancestralCountrySid;
            }

            public void setAncestralCountrySid(String ancestralCountrySid) {
                this.ancestralCountrySid = ancestralCountrySid;
            }

            public String getAncestralCountryText() {
                return ancestralCountryText;
            }

            public void setAncestralCountryText(String ancestralCountryText) {
                this.ancestralCountryText = ancestralCountryText;
            }

            public String getAncestralProvinceSid() {
                return ancestralProvinceSid;
            }

            public void setAncestralProvinceSid(String ancestralProvinceSid) {
                this.ancestralProvinceSid = ancestralProvinceSid;
            }

            public String getJoyousProvinceText() {
                return joyousProvinceText;
            }

            public void setJoyousProvinceText(String joyousProvinceText) {
                this.joyousProvinceText = joyousProvinceText;
            }
        }
    }
}
