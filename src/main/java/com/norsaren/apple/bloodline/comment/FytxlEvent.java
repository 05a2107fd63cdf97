/*
 * Carries a single string, set by the constructor and replaceable through setmCont; nothing checks
 * it for null.
 */
package com.norsaren.apple.bloodline.comment;

public class FytxlEvent {

    private String mCont;

    public FytxlEvent(String mMsg) {
        this.mCont = mMsg;
    }

    public String getmCont() {
        return mCont;
    }

    public void setmCont(String mMsg) {
        this.mCont = mMsg;
    }
}
