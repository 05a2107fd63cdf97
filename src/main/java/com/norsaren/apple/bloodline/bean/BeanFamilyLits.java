/*
 * Holds a code, msg and state envelope around a list of DataBean entries, each describing a group
 * with a name, number, avatar, precept, two counts, a quadrangleSid, a manager flag and a nested
 * CreateUserBean giving its creator's name and location. Every field is read-only through getters.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

public class BeanFamilyLits {

    private String code;
    private List<DataBean> data;
    private String msg;
    private boolean state;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isState() {
        return state;
    }

    /**
     * No serialVersionUID is declared, so changing the fields of this class or of CreateUserBean
     * alters the computed ID and older serialized forms stop deserializing.
     */
    public static class DataBean implements Serializable {

        /**
         * An int while replyQuantity is a String, so the two counts need different handling when
         * compared or summed.
         */
        private int approveQuantity;
        private String avatar;
        private CreateUserBean createUser;
        private String name;
        private String number;
        private String precept;
        private int quadrangleSid;
        private String replyQuantity;
        private boolean isManager;

        public int getApproveQuantity() {
            return approveQuantity;
        }

        public String getAvatar() {
            return avatar;
        }

        public CreateUserBean getCreateUser() {
            return createUser;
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

        public int getQuadrangleSid() {
            return quadrangleSid;
        }

        public String getReplyQuantity() {
            return replyQuantity;
        }

        public boolean isIsManager() {
            return isManager;
        }

        /**
         * Must stay Serializable; without it, serializing a DataBean that holds a non-null
         * createUser throws NotSerializableException.
         */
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
