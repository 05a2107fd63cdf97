/*
 * Holds an int Imagid and two strings, mDengji and mType, through getter and setter pairs; with
 * only the default constructor they start as 0 and null.
 */
package com.norsaren.apple.bloodline.comment;

public class TempModle {
    private int Imagid;
    private String mDengji;

    private String mType;

    public int getImagid() {
        return Imagid;
    }

    public void setImagid(int imagid) {
        Imagid = imagid;
    }

    public String getmDengji() {
        return mDengji;
    }

    public void setmDengji(String mDengji) {
        this.mDengji = mDengji;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }
}
