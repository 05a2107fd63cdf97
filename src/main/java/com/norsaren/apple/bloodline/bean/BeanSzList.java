package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanSzList {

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

        private List<CemeteriesBean> cemeteries;
        private boolean manager;

        public List<CemeteriesBean> getCemeteries() {
            return cemeteries;
        }

        public boolean isManager() {
            return manager;
        }

        /**
         * A person of the list; the same fields as a group's person, so the add/edit screen, which
         * reads BeanShyszList's, takes it.
         */
        public static class CemeteriesBean extends BeanShyszList.DataBean.CemeteriesBean {
        }
    }
}
