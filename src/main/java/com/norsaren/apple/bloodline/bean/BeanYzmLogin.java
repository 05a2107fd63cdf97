/*
 * Holds a parsed login reply: an envelope (code, msg, state) around a DataBean with two token
 * strings, a complete flag and a UserBean. UserBean groups the profile into nested beans:
 * DynamicBean flags, a LastRecordBean of ancestral and joyous selections, a PersonBean, a
 * SurnameBean and a WangyicloudBean with accid and token. Envelope and token fields expose only
 * getters. On the user, lastRecord, person and surname can be replaced, every LastRecordBean field
 * can be set, and PersonBean lets only its phone change. A held instance can therefore be updated
 * in exactly those places without a new reply.
 */
package com.norsaren.apple.bloodline.bean;

public class BeanYzmLogin {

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

        /**
         * apiToken and userToken are two separate strings; nothing here links, checks or refreshes
         * them.
         */
        private String apiToken;
        private UserBean user;
        private String userToken;
        /**
         * complete is false until assigned, and isComplete is its only accessor.
         */
        private boolean complete;

        public String getApiToken() {
            return apiToken;
        }

        public UserBean getUser() {
            return user;
        }

        public String getUserToken() {
            return userToken;
        }

        public boolean isComplete() {
            return complete;
        }

        public static class UserBean {

            /**
             * A count kept as a String, like the other counts in these beans; parse it before
             * arithmetic, e.g. "3" to 3.
             */
            private String cemeteryQuantity;
            private DynamicBean dynamic;
            private LastRecordBean lastRecord;
            private PersonBean person;
            private SurnameBean surname;
            private WangyicloudBean wangyicloud;

            public String getCemeteryQuantity() {
                return cemeteryQuantity;
            }

            public DynamicBean getDynamic() {
                return dynamic;
            }

            public LastRecordBean getLastRecord() {
                return lastRecord;
            }

            /**
             * Only the reference here changes; a caller still holding the previous LastRecordBean
             * keeps that object with its old values.
             */
            public void setLastRecord(LastRecordBean lastRecord) {
                this.lastRecord = lastRecord;
            }

            public PersonBean getPerson() {
                return person;
            }

            /**
             * Swaps the whole person; to change just the phone, call PersonBean.setPhone on the
             * current one instead.
             */
            public void setPerson(PersonBean person) {
                this.person = person;
            }

            public SurnameBean getSurname() {
                return surname;
            }

            /**
             * SurnameBean has no setters, so changing the surname means passing a new SurnameBean
             * here.
             */
            public void setSurname(SurnameBean surname) {
                this.surname = surname;
            }

            public WangyicloudBean getWangyicloud() {
                return wangyicloud;
            }

            /**
             * Three independent flags; all start false and none has a setter.
             */
            public static class DynamicBean {

                private boolean chineseAncestral;
                private boolean countryAncestral;
                private boolean provinceAncestral;

                public boolean isChineseAncestral() {
                    return chineseAncestral;
                }

                public boolean isCountryAncestral() {
                    return countryAncestral;
                }

                public boolean isProvinceAncestral() {
                    return provinceAncestral;
                }
            }

            /**
             * Fields pair a sid with its display text for country, province and surname, on an
             * ancestral side and a joyous side. Each half has its own setter, so updating a
             * selection needs both calls, e.g. setAncestralProvinceSid and
             * setAncestralProvinceText. Otherwise the sid and the text no longer match.
             */
            public static class LastRecordBean {

                private String ancestralCountrySid;
                private String ancestralCountryText;
                private String ancestralProvinceSid;
                private String ancestralProvinceText;
                private String ancestralSurnameSid;
                private String ancestralSurnameText;
                private String joyousCountryText;
                private String joyousProvinceText;
                /**
                 * The four joyousScene strings (button text, name, sid, template) are set
                 * separately, with no check that they describe the same scene.
                 */
                private String joyousSceneBtnTxt;
                private String joyousSceneName;
                private String joyousSceneSid;
                private String joyousSceneTemplate;
                private String joyousSurnameSid;
                private String joyousSurnameText;
                /**
                 * joyousCircleType, joyousCountrySid and joyousProvinceSid have setters but no
                 * getters, so values written to them cannot be read back through this class.
                 */
                private int joyousCircleType;
                private String joyousCountrySid;
                private String joyousProvinceSid;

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

                public String getAncestralProvinceText() {
                    return ancestralProvinceText;
                }

                public void setAncestralProvinceText(String ancestralProvinceText) {
                    this.ancestralProvinceText = ancestralProvinceText;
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

                public String getJoyousCountryText() {
                    return joyousCountryText;
                }

                public void setJoyousCountryText(String joyousCountryText) {
                    this.joyousCountryText = joyousCountryText;
                }

                public String getJoyousProvinceText() {
                    return joyousProvinceText;
                }

                public void setJoyousProvinceText(String joyousProvinceText) {
                    this.joyousProvinceText = joyousProvinceText;
                }

                public String getJoyousSceneBtnTxt() {
                    return joyousSceneBtnTxt;
                }

                public void setJoyousSceneBtnTxt(String joyousSceneBtnTxt) {
                    this.joyousSceneBtnTxt = joyousSceneBtnTxt;
                }

                public String getJoyousSceneName() {
                    return joyousSceneName;
                }

                public void setJoyousSceneName(String joyousSceneName) {
                    this.joyousSceneName = joyousSceneName;
                }

                public String getJoyousSceneSid() {
                    return joyousSceneSid;
                }

                public void setJoyousSceneSid(String joyousSceneSid) {
                    this.joyousSceneSid = joyousSceneSid;
                }

                public String getJoyousSceneTemplate() {
                    return joyousSceneTemplate;
                }

                public void setJoyousSceneTemplate(String joyousSceneTemplate) {
                    this.joyousSceneTemplate = joyousSceneTemplate;
                }

                public String getJoyousSurnameSid() {
                    return joyousSurnameSid;
                }

                public void setJoyousSurnameSid(String joyousSurnameSid) {
                    this.joyousSurnameSid = joyousSurnameSid;
                }

                public String getJoyousSurnameText() {
                    return joyousSurnameText;
                }

                public void setJoyousSurnameText(String joyousSurnameText) {
                    this.joyousSurnameText = joyousSurnameText;
                }

                /**
                 * An int, unlike the String sids, so it starts at 0 rather than null.
                 */
                public void setJoyousCircleType(int joyousCircleType) {
                    this.joyousCircleType = joyousCircleType;
                }

                public void setJoyousCountrySid(String joyousCountrySid) {
                    this.joyousCountrySid = joyousCountrySid;
                }

                public void setJoyousProvinceSid(String joyousProvinceSid) {
                    this.joyousProvinceSid = joyousProvinceSid;
                }
            }

            /**
             * Only phone has a setter; every other profile field is read-only here.
             */
            public static class PersonBean {

                private String avatar;
                private String birthday;
                /**
                 * buddyQuantity and editOriginTimes are numeric values held as Strings and need
                 * parsing before arithmetic.
                 */
                private String buddyQuantity;
                private String country;
                private String countrySid;
                private String editOriginTimes;
                private String name;
                private String phone;
                private String province;
                private String provinceSid;
                private String sex;
                private String sign;
                private String suffixName;

                public String getAvatar() {
                    return avatar;
                }

                public String getBirthday() {
                    return birthday;
                }

                public String getBuddyQuantity() {
                    return buddyQuantity;
                }

                public String getCountry() {
                    return country;
                }

                public String getCountrySid() {
                    return countrySid;
                }

                public String getEditOriginTimes() {
                    return editOriginTimes;
                }

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                /**
                 * Changes the phone on this PersonBean object only; the other fields and any other
                 * bean are untouched.
                 */
                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getProvince() {
                    return province;
                }

                public String getProvinceSid() {
                    return provinceSid;
                }

                public String getSex() {
                    return sex;
                }

                public String getSign() {
                    return sign;
                }

                public String getSuffixName() {
                    return suffixName;
                }
            }

            /**
             * sid is an int here while the sids in LastRecordBean are Strings, so comparing them
             * needs a conversion, e.g. String.valueOf(sid).
             */
            public static class SurnameBean {

                private String baiduLink;
                private String prefixName;
                private int sid;

                public String getBaiduLink() {
                    return baiduLink;
                }

                public String getPrefixName() {
                    return prefixName;
                }

                public int getSid() {
                    return sid;
                }
            }

            /**
             * accid and token have no setters, and UserBean has no setter for this bean, so new
             * values require a whole new UserBean.
             */
            public static class WangyicloudBean {

                private String accid;
                private String token;

                public String getAccid() {
                    return accid;
                }

                public String getToken() {
                    return token;
                }
            }
        }
    }
}
