/*
 * Holds a code, msg and state envelope whose data is a bare list of strings with no nested type;
 * getData() returns that list itself, or null when unset.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanFamilypx {

    private String code;
    private List<String> data;
    private String msg;
    private boolean state;

    public String getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isState() {
        return state;
    }
}
