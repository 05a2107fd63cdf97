/*
 * Holds search results inside a code, msg and state envelope: DataBean carries a familyGroups
 * list, and each FamilyGroupsBean has a name, number, avatar, precept, memberQuantity, a creator
 * and two flags, isApply and isJoin. Only isApply has a setter, so it is the one field a caller
 * can flip on an entry already in the list, while isJoin keeps whatever value it was given.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

public class BeanFamilySearch {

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

    /**
     * Not Serializable, unlike FamilyGroupsBean and CreateUserBean, so a single group entry can be
     * serialized on its own but this wrapper with its list cannot.
     */
    public static class DataBean {

        private List<FamilyGroupsBean> familyGroups;

        public List<FamilyGroupsBean> getFamilyGroups() {
            return familyGroups;
        }

        public static class FamilyGroupsBean implements Serializable {

            private String avatar;
            private CreateUserBean createUser;
            /**
             * A String, so a count like 12 is held as "12" and needs parsing before arithmetic.
             */
            private String memberQuantity;
            private String name;
            private String number;
            private String precept;
            private boolean isApply;
            private boolean isJoin;

            public String getAvatar() {
                return avatar;
            }

            public CreateUserBean getCreateUser() {
                return createUser;
            }

            public String getMemberQuantity() {
                return memberQuantity;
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

            public boolean isIsApply() {
                return isApply;
            }

            public void setIsApply(boolean isApply) {
                this.isApply = isApply;
            }

            public boolean isIsJoin() {
                return isJoin;
            }

            public static class CreateUserBean implements Serializable {

                private String country;
                private String name;
                private String province;

                public String getCountry() {
                    return country;
                }

                public String getName() {
                    return name;
                }

                public String getProvince() {
                    return province;
                }
            }
        }
    }
}
