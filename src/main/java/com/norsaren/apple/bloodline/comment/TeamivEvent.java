/*
 * Wraps a single string, mCont, with a getter and setter.
 */
package com.norsaren.apple.bloodline.comment;

public class TeamivEvent {
    private String mCont;
    public TeamivEvent(String mCont) {
        this.mCont=mCont;
    }

    public String getmCont() {
        return mCont;
    }

    public void setmCont(String mCont) {
        this.mCont = mCont;
    }
}
